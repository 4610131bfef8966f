/*
 * Contract for list items that expose a mutable integer view type.
 */
package com.talveto.zsgandroid.models.local;

public interface ILocalModel {

    int getType();

    void setType(int type);
}
