/*
 * Actions a cart row can trigger, each given the row's position in the presenter's list.
 */
package com.talveto.zsgandroid.presenters;

public interface ICartItemPresenter {
    void edit(int position);
    void deleteProduct(int position);
    void minusProduct(int position);
    void addProduct(int position);
    void goToBill(int position);
}
