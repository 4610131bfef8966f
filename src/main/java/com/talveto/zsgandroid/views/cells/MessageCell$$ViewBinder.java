/*
 * Binds MessageCell's two TextViews, time and content, by id from source and clears them on
 * unbind. A missing id or a wrong view type fails with an error naming the field.
 */
package com.talveto.zsgandroid.views.cells;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;

public class MessageCell$$ViewBinder<T extends MessageCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_time, "field 'messageTime'");
    target.messageTime = finder.castView(view, R.id.message_time, "field 'messageTime'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'messageContent'");
    target.messageContent = finder.castView(view, R.id.message_content, "field 'messageContent'");
  }

  @Override public void unbind(T target) {
    target.messageTime = null;
    target.messageContent = null;
  }
}
