/*
 * Stand-in for JPush's cn.jpush.android.api.TagAliasCallback: the outcome of setting the alias
 * and tags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** responseCode 0 means set. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
