/*
 * Converts a page layout, given as a list of PageElement objects, into flat list cells that each
 * carry one integer type and the payload for it. getHeaderDataFromPageElements walks the elements
 * in order, merging banner rows and runs of scrolling images into shared cells, emitting one cell
 * per shop or title, and stopping at the first product-list element. The two lookup helpers scan
 * for that same first product-list element.
 */
package com.talveto.zsgandroid.models.local;

import com.talveto.zsgandroid.models.PageElement;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.utils.AppFuncs;

import java.util.ArrayList;
import java.util.List;

public class PageCellLocal implements ILocalModel {

    public static final int TYPE_BANNER = 3;

    public static final int TYPE_SCROLL_BANNER = 7;

    public static final int TYPE_SHOP = 4;

    public static final int TYPE_TITLE = 6;

    public static final int TYPE_PRODUCT = 5;

    public static final int TYPE_PRODUCT_ORDER_HEADER = 8;

    public static final int TYPE_PIN_PRODUCT = 9; //拼团

    /**
     * The builder below fills only the field that matches this type; the others stay null.
     */
    private int type;

    private String title;

    private List<PageElement> banners;

    private Shop shop;

    private List<Product> products;

    private Product pinProduct;

    public PageCellLocal() {
        super();
    }

    public PageCellLocal(int type) {
        super();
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PageElement> getBanners() {
        return banners;
    }

    public void setBanners(List<PageElement> banners) {
        this.banners = banners;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public Product getPinProduct() {
        return pinProduct;
    }

    public void setPinProduct(Product pinProduct) {
        this.pinProduct = pinProduct;
    }

    /**
     * Each element is cast to PageElement, so a list holding anything else throws
     * ClassCastException. Element types read are 1 banner, 5 scrolling image, 2 shops, 4 title and
     * 3 product list; any other type adds no cell. lat and lng are used only for shop distances.
     */
    public static List<PageCellLocal> getHeaderDataFromPageElements(List<?> pageElements, double lat, double lng) {
        List<PageCellLocal> result = new ArrayList<>();
        // Running share of the current banner row already placed; 0 means the next multi-banner
        // element starts a new cell.
        double sumBannerSize = 0;
        for (int i = 0; i < pageElements.size(); i++) {
            PageElement pageElement = (PageElement)pageElements.get(i);
            PageCellLocal lastCell = null;
            if (result.size() >= 1) {
                lastCell = result.get(result.size() - 1);
            }
            if (pageElement.getType() == 1) // 一行banner
            {
                // Each banner's share of the row width, e.g. a bannerSize of 2 gives 0.5 and a
                // bannerSize of 3 gives about 0.333.
                double size = 1.0 / pageElement.getBannerSize();
                // A full-width banner always gets its own cell and closes any open row.
                if (size == 1) {// 这行只有一张banner,新建一个cell
                    PageCellLocal pageCell = new PageCellLocal();
                    pageCell.setType(PageCellLocal.TYPE_BANNER);
                    List<PageElement> banners = new ArrayList<>();
                    banners.add(pageElement);
                    pageCell.setBanners(banners);
                    result.add(pageCell);
                    sumBannerSize = 0;
                }
                else {// 这行多张banner
                    // Trace with bannerSize 2: the first banner opens a cell and the sum becomes
                    // 0.5; the second is appended to that cell, the sum reaches 1.0, and isNearOne
                    // resets it to 0, so a third banner would open a new cell.
                    if (sumBannerSize == 0) {
                        // 第一张banner,新建一个cell
                        PageCellLocal pageCell = new PageCellLocal();
                        pageCell.setType(PageCellLocal.TYPE_BANNER);
                        List<PageElement> banners = new ArrayList<>();
                        banners.add(pageElement);
                        pageCell.setBanners(banners);
                        sumBannerSize += size;
                        result.add(pageCell);
                    }
                    else if (lastCell != null) {
                        if (lastCell.getType() == PageCellLocal.TYPE_BANNER) {
                            List<PageElement> banners = lastCell.getBanners();
                            // The last cell's list is changed in place; setBanners stores the same
                            // reference again.
                            banners.add(pageElement);
                            lastCell.setBanners(banners);
                            sumBannerSize += size;
                        }
                    }
                }
                // Three thirds add up to 0.999... rather than exactly 1, so the check allows a
                // small gap instead of testing for equality.
                if (isNearOne(sumBannerSize)) {
                    sumBannerSize = 0;
                }
            }
            else {
                // Any non-banner element closes an open banner row, so a later banner starts a
                // fresh cell even if the row was incomplete, e.g. one half-width banner followed
                // by a title.
                if (lastCell != null) {
                    if (lastCell.getType() == PageCellLocal.TYPE_BANNER) {
                        // 本cell是其它类型,重置bannerSize
                        sumBannerSize = 0;
                    }
                }
                // Consecutive scrolling images share one TYPE_SCROLL_BANNER cell; an image that
                // follows any other cell, or comes first, starts a new one.
                if (pageElement.getType() == 5) {// 滚动的图片
                    if (lastCell != null) {
                        if (lastCell.getType() == PageCellLocal.TYPE_SCROLL_BANNER) {
                            List<PageElement> banners = lastCell.getBanners();
                            banners.add(pageElement);
                            lastCell.setBanners(banners);
                        }
                        else {
                            PageCellLocal pageCell = new PageCellLocal();
                            pageCell.setType(PageCellLocal.TYPE_SCROLL_BANNER);
                            List<PageElement> banners = new ArrayList<>();
                            banners.add(pageElement);
                            pageCell.setBanners(banners);
                            result.add(pageCell);
                        }
                    }
                    else {
                        PageCellLocal pageCell = new PageCellLocal();
                        pageCell.setType(PageCellLocal.TYPE_SCROLL_BANNER);
                        List<PageElement> banners = new ArrayList<>();
                        banners.add(pageElement);
                        pageCell.setBanners(banners);
                        result.add(pageCell);
                    }
                }
                else if (pageElement.getType() == 2) {// shopmodel
                    // Adds one TYPE_SHOP cell per shop, in list order; an empty list adds nothing.
                    List<Shop> shopList = pageElement.getShopList();
                    for (int j = 0; j < shopList.size(); j++) {
                        PageCellLocal pageCell = new PageCellLocal();
                        Shop shop = shopList.get(j);
                        // The distance is written onto the Shop object taken from the element, so
                        // that element's shop list sees the change.
                        double distance = AppFuncs.getDistanceBaidu(shop.getLat(), shop.getLng(), lat, lng);
                        shop.setDistance(distance);
                        pageCell.setType(PageCellLocal.TYPE_SHOP);
                        pageCell.setShop(shop);
                        result.add(pageCell);
                    }
                }
                else if (pageElement.getType() == 4) {// title
                    String title = pageElement.getTitle();
                    PageCellLocal pageCell = new PageCellLocal();
                    pageCell.setType(PageCellLocal.TYPE_TITLE);
                    pageCell.setTitle(title);
                    result.add(pageCell);
                }
                else if (pageElement.getType() == 3) {// product 列表
                    // Reaching a product-list element always ends the walk, and elements after it
                    // are ignored. A non-group-buy element with a non-null product list first adds
                    // an order header cell; the products themselves are never added.
                    if(!pageElement.isIsPinProduct()) {
                        List<Product> productList = pageElement.getProductList();
                        if (productList != null) {
                            PageCellLocal pageCellHeader = new PageCellLocal();
                            pageCellHeader.setType(PageCellLocal.TYPE_PRODUCT_ORDER_HEADER);
                            result.add(pageCellHeader);
                            return result;
                        }
                    }
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Returns the first element of type 3, the same one at which the header builder stops, or null
     * if there is none.
     */
    public static PageElement getProductPageElement(List<?> pageElements) {
        for (int i = 0; i<pageElements.size(); i++) {
            PageElement pageElement = (PageElement)pageElements.get(i);
            if (pageElement.getType() == 3) {
                return pageElement;
            }
        }
        return null;
    }

    /**
     * Same scan as getProductPageElement, returning that element's category GUID, or null when no
     * type-3 element exists.
     */
    public static String getProductCategoryGuid(List<?> pageElements) {
        for (int i = 0; i<pageElements.size(); i++) {
            PageElement pageElement = (PageElement)pageElements.get(i);
            if (pageElement.getType() == 3) {
                return pageElement.getProductCategoryGuid();
            }
        }
        return null;
    }

    /**
     * True when num is at most 0.01 below 1 or anywhere at or above 1, since a negative difference
     * also passes; e.g. 0.995 and 1.2 give true, while 0.98 gives false.
     */
    private static boolean isNearOne(double num) {
        double dif = 1 - num;
        return dif < 0.01;
    }
}
