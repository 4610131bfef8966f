/*
 * List item for a flash-sale screen: an integer type code says whether the item carries a sale
 * time slot or a product, and the matching field holds that object.
 */
package com.talveto.zsgandroid.models.local;

import com.talveto.zsgandroid.models.KillTime;
import com.talveto.zsgandroid.models.Product;

public class KillItemLocal implements ILocalModel {

    /**
     * Set through the constructor or setType; the payload field that does not match stays null
     * unless it is set.
     */
    public static final int TYPE_KILL_TIME = 3;
    public static final int TYPE_KILL_PRODUCT = 4;

    private int type;
    private Product product;
    private KillTime killTime;

    public KillItemLocal(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public Product getKillProduct() {
        return product;
    }

    public void setKillProduct(Product pro) {
        product = pro;
    }

    public KillTime getKillTime() {
        return killTime;
    }

    public void setKillTime(KillTime kt) {
        killTime = kt;
    }
}
