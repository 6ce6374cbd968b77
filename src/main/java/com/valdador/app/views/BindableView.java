/*
 * Abstract RelativeLayout base for rows that show one item of type T: subclasses implement bind to
 * fill their child views from that item, and can report user actions through an optional list
 * event listener stored here.
 */
package com.valdador.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valdador.app.analytics.ListEventListener;

/**
 * View that can bind a data item to its components.
 */
public abstract class BindableView<T> extends RelativeLayout {
  /**
   * Null until setListEventListener is called, so subclasses check for null before notifying it.
   */
  private ListEventListener<T> listEventListener;

  public BindableView(Context context) {
    super(context);
  }

  public ListEventListener<T> getListEventListener() {
    return listEventListener;
  }

  public void setListEventListener(ListEventListener<T> listEventListener) {
    this.listEventListener = listEventListener;
  }

  public BindableView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BindableView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Called with each item to display; implementations refill every child view from it.
   */
  public abstract void bind(T dataItem);
}
