package com.talveto.zsgandroid.models.local;

import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.ProductEval;

import java.util.List;

/**
 * A row of the product page: 1 header, 2 evaluation, 3 evaluation footer, 4 "guess you like"
 * header, 5 up to two products, 6 sliding images.
 */
public class ProductInfoItemLocal {

    private int type;
    private List<String> imgUrlList;
    private Product product;
    private ProductEval eval;
    private List<Product> productList;

    public ProductInfoItemLocal(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public ProductEval getEval() {
        return eval;
    }

    public void setEval(ProductEval eval) {
        this.eval = eval;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }
}
