/*
 * Abstract base declaring one no-argument loadMore method for subclasses to implement.
 */
package com.norsavik.kseller.login.model;

public abstract class LoadMoreData {

    public abstract void loadMore();

}
