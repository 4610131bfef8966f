/*
 * Shows a centered popup for picking one variant of a product and a quantity, then adds that
 * variant to the cart with a fly-to-cart animation. showOptionsPop builds one row of value labels
 * per attribute group into viewArr, attaches their click handlers through handleClickEvent, and
 * then perFormClick clicks the first label of each group. Each selection change looks up the
 * matching Variants with getSelectedBean, stores it in variantsBean, resets the count and
 * reprices. The plus, minus and add-to-cart handlers all read variantsBean and the count label, so
 * they act on the latest selection.
 */
package com.talveto.zsgandroid.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.Variants;
import com.talveto.zsgandroid.presenters.IProductCellPresenter;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.widget.addshopanim.IAddShopAnim;

import java.util.ArrayList;
import java.util.List;

public class SelectVariant {

    /**
     * Receives addToCart calls; it must also implement IAddShopAnim, since the animation code
     * casts it to that type.
     */
    private IProductCellPresenter mPresenter;

    /**
     * Must be an Activity: the popup dims and restores the window by casting this to Activity.
     */
    private Context mContext;

    /**
     * Usually the variant matching the current selection. The click handler clears it to null when
     * no variant matches or the match has quantity 0, but getSelectedBean and perFormClick store
     * any match regardless of stock.
     */
    private Variants variantsBean;

    public SelectVariant(Context context, IProductCellPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    public Variants getVariantsBean() {
        return variantsBean;
    }

    private void setVariantsBean(Variants variantsBean) {
        this.variantsBean = variantsBean;
    }

    public void showOptionsPop(View view, final Product product) {
        final PopupWindow mPopPopupWindow = new PopupWindow();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.view_product_specification, null);

        intPop(mPopPopupWindow, view, popView);

        //初始化控件
        TextView name = (TextView) popView.findViewById(R.id.specification_name_tv);
        final TextView price = (TextView) popView.findViewById(R.id.specification_price_tv);
        TextView addCar = (TextView) popView.findViewById(R.id.specification_add_car_tv);
        ImageView subtraction = (ImageView) popView.findViewById(R.id.specification_subtraction_iv);
        ImageView add = (ImageView) popView.findViewById(R.id.specification_add_iv);
        final TextView total = (TextView) popView.findViewById(R.id.specification_total_tv);//总共金额
        final TextView num = (TextView) popView.findViewById(R.id.specification_num_tv);
        // Starts at 1; when there are attribute groups, the default clicks below reset it to 1 or
        // 0 depending on the stock of the matched variant.
        num.setText("1");

        name.setText(product.getName());

        // Group names come from a JSON value; viewArr gets one label list per group, filled by
        // getVariatView at the same index.
        List<String> optionList = Product.jsonObjectToList(product.getAttributeOptions());
        final List[] viewArr = new List[optionList.size()];
        final List<Variants> variantsBeanList = product.getVariants();

        if (optionList != null) {
            LinearLayout specificationLinear = (LinearLayout) popView.findViewById(R.id.specification_linear);
            // Empties the container before adding one title and one value row per group.
            specificationLinear.removeAllViews();
            for (int i = 0; i < optionList.size(); i++) {
                //加载商品分类的标题
                LinearLayout optionTitleLinear = (LinearLayout) inflater.inflate(R.layout.view_option_title, null);
                TextView title = (TextView) optionTitleLinear.findViewById(R.id.option_title_tv);
                title.setText(optionList.get(i));

                specificationLinear.addView(optionTitleLinear);
                // getAttributeValuesArr() must hold an entry for every group index, or this
                // indexing throws.
                specificationLinear.addView(getVariatView(inflater, product.getAttributeValuesArr()[i], i, viewArr));
            }
            // Listeners must be attached before perFormClick, because the default selection works
            // by firing those listeners.
            handleClickEvent(viewArr, variantsBeanList, num, price, total);
            perFormClick(viewArr, variantsBeanList);
        }

        //添加弹窗消失监听事件,在屏幕颜色恢复
        mPopPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied in intPop.
                backgroundAlpha((Activity) mContext, 1f);
            }
        });

        //添加减号监听事件
        subtraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variants variantsBeanCurrrent = getVariantsBean();
                if (variantsBeanCurrrent != null) {
                    // The count can go down to 0 here but not below; a count of 0 is then rejected
                    // by the add-to-cart handler.
                    int number = getCount(num);
                    if (number != 0) {
                        number--;
                        num.setText(number + "");
                    } else {
                        ComFuncs.myToast(mContext, mContext.getString(R.string.text_is_zero));
                    }
                    // Reprices with the new count, since the total is count times the variant
                    // price.
                    updatePrice(viewArr, variantsBeanList, num, price, total);
                } else {
                    // With no usable variant the count is forced to 0.
                    num.setText("0");
                }

            }
        });
        //添加加号监听事件
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variants variantsBeanCurrrent = getVariantsBean();
                if (variantsBeanCurrrent != null) {
                    int number = getCount(num);
                    // A quantity of -1 means no stock limit; otherwise the count may not exceed
                    // the quantity, e.g. with quantity 3 a count of 3 gets the limit toast instead
                    // of becoming 4.
                    if (variantsBeanCurrrent.getQuantity() == -1 || number < variantsBeanCurrrent.getQuantity()) {
                        number++;
                        num.setText(number + "");
                    } else {
                        ComFuncs.myToast(mContext, mContext.getString(R.string.text_reach_limit));
                    }
                    updatePrice(viewArr, variantsBeanList, num, price, total);
                } else {
                    num.setText("0");
                }

            }
        });

        //添加加入购物车监听事件
        addCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variants variantsBeanCurrrent = getVariantsBean();
                // A product with no attribute groups keeps the count 1 even when no variant
                // matches, so the variant is checked as well.
                if (getCount(num) != 0 && variantsBeanCurrrent != null) {
                    // Sends the count text and variant id as strings, then closes the popup, which
                    // also restores window brightness through the dismiss listener.
                    addToCartAndstartAnimotion(v, product, num.getText().toString(), variantsBeanCurrrent.getId() + "");
                    if (mPopPopupWindow.isShowing()) {
                        mPopPopupWindow.dismiss();
                    }
                } else {
                    // A missing variant gets the no-specification message; a present variant with
                    // count 0 gets the choose-a-number message.
                    if (variantsBeanCurrrent == null) {
                        ComFuncs.myToast(mContext, mContext.getString(R.string.text_no_specification));
                    } else {
                        ComFuncs.myToast(mContext, mContext.getString(R.string.text_choose_num));
                    }
                }
            }
        });
    }

    /**
     * Configures the popup as focusable, closable by an outside touch, wrap-sized and animated,
     * dims the activity window, and shows it centered in the window of the given view.
     */
    private void intPop(PopupWindow mPopPopupWindow, View view, View popView) {
        //设置porpWindow显示的页面
        mPopPopupWindow.setContentView(popView);
        //设置弹窗的宽高
        mPopPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置是否可以获取焦点
        mPopPopupWindow.setFocusable(true);
        //设置设置是否可以触摸
        mPopPopupWindow.setTouchable(true);
        //设置弹出窗体的动画效果
        mPopPopupWindow.setAnimationStyle(R.style.AnimBottom);
        //设置弹窗的背景
        mPopPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //是否在contentView区域之外的touchevent都能传出到下一层布局
        mPopPopupWindow.setOutsideTouchable(true);

        //设置背景颜色变暗
        backgroundAlpha((Activity) mContext, 0.5f);

        mPopPopupWindow.setOutsideTouchable(true);//点击遮罩区域关闭
        //设置显示位置，可以设置显示在控件的什么位置
        mPopPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * 默认选中每组的第一个规格,并查找得到已选择组合的bean.
     */
    private void perFormClick(List[] textArr, List<Variants> variantsBeanList) {
        if (textArr != null && textArr.length != 0) {
            for (int i = 0; i < textArr.length; i++) {
                List<TextView> textViewList = textArr[i];
                if (textViewList.get(0) != null) {
                    TextView textView = textViewList.get(0);
                    // performClick runs the listeners from handleClickEvent, so each first label
                    // becomes selected and the count and prices update as if the user had tapped
                    // it.
                    textView.performClick();
                }
            }
        }
        // Stores whatever variant matches the final selection, without the stock test the click
        // listener applies; with no groups the selection list is empty.
        Variants variantsBean = getSelectedBean(textArr, variantsBeanList);
        this.setVariantsBean(variantsBean);
    }

    /**
     * Parses the count label; the handlers only ever write digit strings into it.
     */
    private int getCount(TextView textNum) {
        String nums = textNum.getText().toString();
        return Integer.parseInt(nums);
    }

    /**
     * Makes the labels in each group act as a single-choice toggle: tapping a selected label
     * clears it, while tapping another selects it and clears the rest of its group.
     */
    private void handleClickEvent(final List[] viewArr, final List<Variants> variantsBeanList, final TextView textNum, final TextView price, final TextView total) {
        if (viewArr != null && viewArr.length != 0) {
            for (int i = 0; i < viewArr.length; i++) {
                final List<TextView> textViewList = viewArr[i];
                for (int j = 0; j < textViewList.size(); j++) {
                    final TextView textView = textViewList.get(j);
                    textView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (textView.isSelected()) {
                                textView.setSelected(false);
                            } else {
                                for (int i = 0; i < textViewList.size(); i++) {
                                    // Labels are told apart by their tag, the index set in
                                    // getVariatView.
                                    if (textViewList.get(i).getTag() != textView.getTag()) {
                                        if (textViewList.get(i).isSelected()) {
                                            textViewList.get(i).setSelected(false);
                                        }
                                    }
                                }
                                textView.setSelected(true);
                            }
                            Variants variantsBeanNew = getSelectedBean(viewArr, variantsBeanList);
                            // A match with quantity -1 (unlimited) or above 0 resets the count to
                            // 1; a missing or sold-out match sets the count to 0 and clears the
                            // current variant.
                            if (variantsBeanNew != null && (variantsBeanNew.getQuantity() == -1 || variantsBeanNew.getQuantity() > 0)) {
                                textNum.setText("1");
                                setVariantsBean(getSelectedBean(viewArr, variantsBeanList));
                            } else {
                                textNum.setText("0");
                                setVariantsBean(null);
                            }
                            updatePrice(viewArr, variantsBeanList, textNum, price, total);
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows the matched variant's unit price and count times price, each with the currency sign
     * and formatted by ComFuncs.stdDoubleFormat, e.g. count 3 at 12.5 gives 37.5. With no match,
     * both labels show the no-such-variant text.
     */
    private void updatePrice(List[] viewArr, List<Variants> variantsBeanList, TextView textNum, TextView price, TextView total) {
        Variants variantsBean = getSelectedBean(viewArr, variantsBeanList);
        if (variantsBean != null) {
            price.setText("\uffe5 " + ComFuncs.stdDoubleFormat(Double.valueOf(variantsBean.getPrice())));
            double totalPrice = Integer.parseInt(textNum.getText().toString()) * variantsBean.getPrice();
            total.setText("\uffe5 " + ComFuncs.stdDoubleFormat(Double.valueOf(totalPrice)));
        } else {
            //没有与所选规格组合匹配的商品
            price.setText("无该规格商品");
            total.setText("无该规格商品");
        }
    }

    /**
     * 获取得到已选择组合的bean.
     */
    private Variants getSelectedBean(List[] textArr, List<Variants> variantsBeanList) {
        // The selected values, one per group in group order, are compared with each variant's
        // option list through AppFuncs.equals. The first match wins and is also stored as the
        // current variant as a side effect, while a miss leaves the stored variant unchanged.
        List<String> selectedValueList = getselectedValue(textArr);
        for (int i = 0; i < variantsBeanList.size(); i++) {
            List<String> variantOptions = Product.jsonObjectToList(variantsBeanList.get(i).getVariantOptions());
            if (AppFuncs.equals(variantOptions, selectedValueList)) {
                setVariantsBean(variantsBeanList.get(i));
                return variantsBeanList.get(i);
            }
        }
        return null;
    }

    /**
     * 获取选中的规格.
     */
    private List<String> getselectedValue(List[] textArr) {
        // Collects the text of every selected label, walking the groups in order; a group with
        // nothing selected contributes nothing, so the list is then shorter than the group count.
        List<String> selecetdList = new ArrayList<>();
        for (int i = 0; i < textArr.length; i++) {
            List<TextView> textViewList = textArr[i];
            for (int j = 0; j < textViewList.size(); j++) {
                if (textViewList.get(j).isSelected()) {
                    String itemText = (String) textViewList.get(j).getText();
                    selecetdList.add(itemText);
                }
            }
        }
        return selecetdList;
    }

    public void addToCartAndstartAnimotion(View view, Product product, String num, String productVariantId) {
        // Sends the add request to the presenter and starts the animation at once, without waiting
        // for the callback, which is empty.
        mPresenter.addToCart(product,num,productVariantId, new IProductCellPresenter.CartAddedCallback() {
            @Override
            public void onCartAdded() {
            }
        });

        //添加动画效果.
        int[] start_location = new int[2];
        // The animation starts from the tapped view's position in the window and ends at the
        // presenter's cart view.
        view.getLocationInWindow(start_location);
        //设置购物车商标动态图标
        View buyImg = LayoutInflater.from(mContext).inflate(R.layout.item_cart_anim_icon,
                null, false);
        // Casting mPresenter to IAddShopAnim requires the presenter to implement that interface.
        AppFuncs.setAnim(((IAddShopAnim) mPresenter).getActivity(), buyImg, start_location, ((IAddShopAnim) mPresenter).getCartView());
    }

    /**
     * 将每种分类的内容添加到LinearLayout中
     */
    private View getVariatView(LayoutInflater inflater, String attributeValue, int i, List[] viewArr) {
        //加载商品属性值的布局文件
        LinearLayout viewOptionVarianceLinear = (LinearLayout) inflater.inflate(R.layout.view_option_variance_linear, null);
        viewOptionVarianceLinear.removeAllViews();
        //将每种分类的值的内容填充到控件中
        List<String> valuesList = Product.jsonObjectToList(attributeValue);
        List<TextView> textViewList = new ArrayList<TextView>();
        for (int j = 0; j < valuesList.size(); j++) {
            //加载商品属性值的Item子布局文件
            LinearLayout itemLinear = (LinearLayout) inflater.inflate(R.layout.view_option_variance_item, null);
            TextView item = (TextView) itemLinear.findViewById(R.id.item_tv);
            item.setText(valuesList.get(j));
            // This index tag is what handleClickEvent compares to find the other labels of the
            // same group.
            item.setTag(j);
            textViewList.add(item);
            viewOptionVarianceLinear.addView(itemLinear);
        }
        // Writes into the caller's array so the labels of group i sit beside title i.
        viewArr[i] = textViewList;
        return viewOptionVarianceLinear;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the whole activity window, so the dimming covers everything behind
        // the popup.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }
}
