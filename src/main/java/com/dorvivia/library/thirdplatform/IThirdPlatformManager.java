/*
 * Declares a single no-argument init hook for implementers to run their setup.
 */
package com.dorvivia.library.thirdplatform;

public interface IThirdPlatformManager {
    void init();
}
