/*
 * Holds one review row of a RecyclerView: the constructor binds the four views, and wrapData then
 * fills them from a ProductEval, so wrapData is only valid after construction.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.ProductEval;

import io.techery.properratingbar.ProperRatingBar;

public class ProductEvalCell extends RecyclerView.ViewHolder {

    @Bind(R.id.product_eval_time)
    TextView productEvalTime;
    @Bind(R.id.product_eval_author)
    TextView productEvalAuthor;
    @Bind(R.id.product_eval_content)
    TextView productEvalContent;
    @Bind(R.id.product_eval_rating)
    ProperRatingBar ratingBar;

    View convertView;
    ViewGroup parentView;

    Context mContext;

    /**
     * The parent only supplies the Context; binding runs against itemView, which must contain all
     * four ids or bind fails.
     */
    public ProductEvalCell(View itemView, ViewGroup parent) {
        super(itemView);

        convertView = itemView;
        mContext = parent.getContext();
        ButterKnife.bind(this, convertView);
    }

    public void wrapData(ProductEval productEval) {
        productEvalContent.setText(productEval.getContent());
        productEvalTime.setText(productEval.getCreatedTime());
        // getCustomer() must return a non-null customer, since it is dereferenced without a check.
        productEvalAuthor.setText(productEval.getCustomer().getUsername());
        // The score is rounded to the nearest whole star, half rounding up: 3.5 shows 4 stars and
        // 3.4 shows 3.
        ratingBar.setRating((int)Math.round(productEval.getPoints()));
    }
}
