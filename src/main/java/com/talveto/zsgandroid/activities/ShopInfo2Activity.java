/*
 * Shows one shop's page: a banner with price, delivery and promotion details, three tabbed pages
 * for products, reviews and shop info, and a bottom cart bar. onCreate sets the layout, binds the
 * views and calls initView. initView builds a ShopInfo2Presenter from either a shop JSON extra or
 * a shop id extra, then asks it to load data from the web. The IShopInfo2View callbacks fill the
 * screen: updateView builds the banner, tabs and pager from the presenter's shop and category
 * list, and updateCartNum refreshes the cart badge.
 */
package com.talveto.zsgandroid.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.talveto.androidlib.activities.BaseSubpageActivity;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.androidlib.widgets.NoScrollViewPager;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.presenters.ShopInfo2Presenter;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.IShopInfo2View;
import com.talveto.zsgandroid.views.widget.ShopScrollView;

import java.util.ArrayList;
import java.util.List;

public class ShopInfo2Activity extends BaseSubpageActivity implements IShopInfo2View{

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private List<Fragment> fragmentList;
    private List<String> textList;
    private ShopInfo2Presenter mPresenter;

    @Bind(R.id.banner_avatar_iv)CircularImageView bannerAvatarIv;
    @Bind(R.id.banner_staring_price_tv)TextView bannerStaringPriceTv;
    @Bind(R.id.banner_travelling_expenses_tv)TextView bannerTravellingExpensesTv;
    @Bind(R.id.banner_send_time_tv)TextView bannerSendTimeTv;
    @Bind(R.id.banner_sales_promotion_tv)TextView bannerSalesPromotionTv;
    @Bind(R.id.banner_subtract_tv)TextView bannerSubtractTv;
    @Bind(R.id.bottom_relative)RelativeLayout bottomRelative;
    @Bind(R.id.product_cart_num)TextView productCartNum;
    @Bind(R.id.shop_cart)ImageView shopCart;
    @Bind(R.id.product_cart_area)RelativeLayout productCartArea;
    @Bind(R.id.product_settle_accounts)TextView productSettleAccounts;
    @Bind(R.id.shop_free_text)TextView shopFreeText;
    @Bind(R.id.shop_banner_linear)LinearLayout shopBannerLinear;
    @Bind(R.id.banner_back_linear)LinearLayout bannerBackLinear;
    @Bind(R.id.shop_banner_name_tv)TextView shopBannerNameTv;
    @Bind(R.id.scroll_view)ShopScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the @Bind ids exist, and binding must
        // come before initView, which uses the bound views.
        setMyContentView(R.layout.activity_shop_info2);

        hideHeader();
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        viewPager.setScanScroll(false);//禁止ViewPager滑动
        // Gives the scroll view the tab layout as its target and a title height of 75 for its own
        // scrolling behaviour.
        scrollView.setTabTargetView(tabLayout);
        scrollView.setOverScrollMode(ShopScrollView.OVER_SCROLL_NEVER);
        ComFuncs.getStatusBarHeight(mContext);
        scrollView.setTitleHeight(75);

        // A full Shop passed as JSON takes precedence, and the shop id extra is used only when
        // that extra is absent.
        if (getIntent().hasExtra(AppConstants.KEY_INTENT_SHOP_INFO)) {
            String shopJson = getIntent().getStringExtra(AppConstants.KEY_INTENT_SHOP_INFO);
            Shop shop = new Gson().fromJson(shopJson, Shop.class);
            mPresenter = new ShopInfo2Presenter(this, shop);
        }else if (getIntent().hasExtra(AppConstants.KEY_INTENT_SHOP_GUID)){
            String shopGuid = getIntent().getStringExtra(AppConstants.KEY_INTENT_SHOP_GUID);
            mPresenter = new ShopInfo2Presenter(this, shopGuid);
        }

        productCartArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开购物车
                AppFuncs.goToCartActivity(mContext);
            }
        });
        // The shop is read from the presenter at click time, so the bill screen gets whatever shop
        // the presenter holds then.
        productSettleAccounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //结算，提交订单
                AppFuncs.goToBill(mContext,mPresenter.getmShop());
            }
        });
        // Loading starts only after the presenter exists and the cart listeners are set; the pager
        // and tabs are filled later, in updateView.
        mPresenter.getDataFromWeb();
        //初始化控件，与数据无关
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
                tabLayout));
        // All three callbacks are empty, so switching tabs changes pages only through
        // setupWithViewPager in updateView.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        bannerBackLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
    }

    /**
     * Runs the base updateView first, then reads every value from mPresenter.getmShop(), so the
     * presenter must already hold a shop when this runs.
     */
    @Override
    public void updateView() {
        super.updateView();
        shopBannerNameTv.setText(mPresenter.getmShop().getName());
        // The shop_start_ship string is formatted with the shipping price as its first argument
        // and the start-shipping price as its second, both passed as strings.
        shopFreeText.setText(ComFuncs.getFormattedString(mContext, R.string.shop_start_ship, String.valueOf(mPresenter.getmShop().getShippingPrice()), String.valueOf(mPresenter.getmShop().getStartShippingPrice())));
        // The avatar loads one second later through a handler on the current thread, and is
        // skipped when the shop has no image.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter.getmShop().getImage()!=null){
                    ComFuncs.setWebImage2(bannerAvatarIv,mPresenter.getmShop().getImage());
                }
            }
        },1000);
        bannerStaringPriceTv.setText("起送价￥"+mPresenter.getmShop().getStartShippingPrice());
        bannerTravellingExpensesTv.setText("配送￥"+mPresenter.getmShop().getShippingPrice());
        // The send-time label is set only when changeTime yields non-empty text; otherwise it
        // keeps the text it already had.
        if (!TextUtils.isEmpty(AppFuncs.changeTime(mPresenter.getmShop().getAvgDeliverTime()))){
            bannerSendTimeTv.setText("送达"+AppFuncs.changeTime(mPresenter.getmShop().getAvgDeliverTime()));
        }
        // The promotion row is made visible only for a non-zero subtract. For example, threshold
        // 30 and subtract 5 produce 本店满30 and 减5元. With zero the row is left as it was.
        if (mPresenter.getmShop().getSubtract()!=0){
            shopBannerLinear.setVisibility(View.VISIBLE);
            bannerSalesPromotionTv.setText("本店满"+mPresenter.getmShop().getThreshold());
            bannerSubtractTv.setText("减"+mPresenter.getmShop().getSubtract()+"元");
        }



        /**填充列表*/
        textList = new ArrayList<>();
        // The three titles, in order, label the product, review and shop pages added below, so
        // index i of textList must match index i of fragmentList.
        textList.add("商品");
        textList.add("评价");
        textList.add("商家");
        // MODE_FIXED spreads the three tabs evenly.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(textList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(textList.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(textList.get(2)));

        fragmentList = new ArrayList<>();
        fragmentList.add(AppFuncs.getProductFragment(mPresenter.getmShop(),mPresenter.getCategoryList()));
        fragmentList.add(AppFuncs.getEvaluateFragment(mPresenter.getmShop()));
        fragmentList.add(AppFuncs.getShopFragment(mPresenter.getmShop()));
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), (ArrayList<Fragment>) fragmentList, textList));
        // This replaces the pager's single legacy listener; it does not remove the
        // TabLayoutOnPageChangeListener added in initView.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // A limit of 2 keeps both neighbours of any page alive, so with three pages none is torn
        // down when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        bottomRelative.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(0);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which come from the
        // same textList, and links selecting a tab to showing its page.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is notified on every resume, including the first one, which follows
        // onCreate.
        mPresenter.onResume();
    }

    @Override
    public void updateCartNum(int num) {
        if (num>0) {
            productCartNum.setVisibility(View.VISIBLE);
            // The badge is capped at 99: a count of 150 shows 99, and a count of 0 or less hides
            // the badge.
            if (num>99){
                productCartNum.setText("99");
            }else{
                productCartNum.setText(String.valueOf(num));
            }
        }else{
            productCartNum.setVisibility(View.GONE);
        }
    }

    @Override
    public ImageView getCartImageView() {
        return shopCart;
    }

    //ViewPage的适配器
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * The adapter keeps the lists it was given rather than copies, so later changes to them
         * show through.
         */
        private ArrayList<Fragment> fragmentsList;
        private List<String> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> list) {
            super(fm);
            fragmentsList = fragments;
            this.list = list;
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragmentsList.get(arg0);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index in range for any position; with three titles, position 4
            // maps to index 1.
            return list.get(position % list.size());//这里的作用就是循环获取数据
        }
    }

    //ViewPage的页面切换监听
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
        }

    }

}
