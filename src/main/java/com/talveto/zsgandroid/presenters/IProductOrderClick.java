/*
 * Click handlers for the product sort choices, plus getters for the current order type and price
 * direction; NOTHING means no price order.
 */
package com.talveto.zsgandroid.presenters;

public interface IProductOrderClick {
    enum PRICE_ORDER_ENUM {PRICE_DOWN, PRICE_UP, NOTHING}

    void onGeneralClick();

    void onHotClick();

    void onPriceDownClick();

    void onPriceUpClick();

    int getOrderType();

    PRICE_ORDER_ENUM getPriceOrderType();
}
