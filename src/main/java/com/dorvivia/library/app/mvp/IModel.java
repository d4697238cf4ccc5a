package com.dorvivia.library.app.mvp;

/**
 * M - model
 */
public interface IModel {

}
