/*
 * Copies the four views of a review row from a source view into the fields of a ProductEvalCell,
 * and unbind clears them again; bind must run before the cell's wrapData reads any of these
 * fields.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

import io.techery.properratingbar.ProperRatingBar;

public class ProductEvalCell$$ViewBinder<T extends ProductEvalCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name
    // appears in its error; castView likewise names the field when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.product_eval_time, "field 'productEvalTime'");
    target.productEvalTime = finder.castView(view, R.id.product_eval_time, "field 'productEvalTime'");
    view = finder.findRequiredView(source, R.id.product_eval_author, "field 'productEvalAuthor'");
    target.productEvalAuthor = finder.castView(view, R.id.product_eval_author, "field 'productEvalAuthor'");
    view = finder.findRequiredView(source, R.id.product_eval_content, "field 'productEvalContent'");
    target.productEvalContent = finder.castView(view, R.id.product_eval_content, "field 'productEvalContent'");
    view = finder.findRequiredView(source, R.id.product_eval_rating, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.product_eval_rating, "field 'ratingBar'");
  }

  /**
   * Only the cell's references are nulled; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.productEvalTime = null;
    target.productEvalAuthor = null;
    target.productEvalContent = null;
    target.ratingBar = null;
  }
}
