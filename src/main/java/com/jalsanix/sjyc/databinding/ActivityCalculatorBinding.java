/*
 * Binds the calculator layout: a LinearLayout root holding ten digit buttons and ten operation and
 * control buttons, each kept in a final non-null field. inflate loads the layout and hands it to
 * bind. bind looks every button up by ID in a fixed order and either returns a binding with all
 * twenty filled or throws NullPointerException naming the first button it could not find.
 */
package com.jalsanix.sjyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsanix.sjyc.R;

/**
 * 计算器页面 View Binding (R.layout.activity_calculator). The formula and result texts are not bound;
 * CalculatorAcctivity finds them by ID.
 */
public final class ActivityCalculatorBinding implements ViewBinding {
  /**
   * The layout's own root; getRoot returns this same view, typed as LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Digit buttons run zero to nine; this order matches the constructor's parameters and the
   * lookups in bind.
   */
  @NonNull
  public final Button buttonZero;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final Button buttonThree;

  @NonNull
  public final Button buttonFour;

  @NonNull
  public final Button buttonFive;

  @NonNull
  public final Button buttonSix;

  @NonNull
  public final Button buttonSeven;

  @NonNull
  public final Button buttonEight;

  @NonNull
  public final Button buttonNine;

  /**
   * Operator, decimal, percent, equals and editing buttons follow the digits, in the same order in
   * the constructor and in bind.
   */
  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final Button buttonSubtract;

  @NonNull
  public final Button buttonMultiply;

  @NonNull
  public final Button buttonDivide;

  @NonNull
  public final Button buttonDecimal;

  @NonNull
  public final Button buttonPercent;

  @NonNull
  public final Button buttonEquals;

  @NonNull
  public final Button buttonClear;

  @NonNull
  public final Button buttonBackspace;

  @NonNull
  public final Button buttonClose;

  /**
   * Stores the twenty-one views as given; no lookup or null check happens here, so bind is where
   * non-null views are checked.
   */
  public ActivityCalculatorBinding(@NonNull LinearLayout root, @NonNull Button buttonZero,
      @NonNull Button buttonOne, @NonNull Button buttonTwo, @NonNull Button buttonThree,
      @NonNull Button buttonFour, @NonNull Button buttonFive, @NonNull Button buttonSix,
      @NonNull Button buttonSeven, @NonNull Button buttonEight, @NonNull Button buttonNine,
      @NonNull Button buttonAdd, @NonNull Button buttonSubtract, @NonNull Button buttonMultiply,
      @NonNull Button buttonDivide, @NonNull Button buttonDecimal, @NonNull Button buttonPercent,
      @NonNull Button buttonEquals, @NonNull Button buttonClear, @NonNull Button buttonBackspace,
      @NonNull Button buttonClose) {
    this.root = root;
    this.buttonZero = buttonZero;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.buttonFour = buttonFour;
    this.buttonFive = buttonFive;
    this.buttonSix = buttonSix;
    this.buttonSeven = buttonSeven;
    this.buttonEight = buttonEight;
    this.buttonNine = buttonNine;
    this.buttonAdd = buttonAdd;
    this.buttonSubtract = buttonSubtract;
    this.buttonMultiply = buttonMultiply;
    this.buttonDivide = buttonDivide;
    this.buttonDecimal = buttonDecimal;
    this.buttonPercent = buttonPercent;
    this.buttonEquals = buttonEquals;
    this.buttonClear = buttonClear;
    this.buttonBackspace = buttonBackspace;
    this.buttonClose = buttonClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root gets no parent
   * layout params.
   */
  @NonNull
  public static ActivityCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent, if given, only supplies layout params, and addView
    // below attaches when asked.
    View root = inflater.inflate(R.layout.activity_calculator, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout with these IDs below it, so an already
   * inflated layout can be bound too.
   */
  @NonNull
  public static ActivityCalculatorBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, with id still holding its ID.
    int id;
    // The block ends only in the return or a break, so the throw after it runs only when a lookup
    // failed.
    missingId: {
      // Searches the views below rootView, not rootView itself; if both button_zero and button_one
      // were absent, only button_zero would be named.
      id = R.id.button_zero;
      Button buttonZero = ViewBindings.findChildViewById(rootView, id);
      if (buttonZero == null) {
        break missingId;
      }

      id = R.id.button_one;
      Button buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.button_two;
      Button buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.button_three;
      Button buttonThree = ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = R.id.button_four;
      Button buttonFour = ViewBindings.findChildViewById(rootView, id);
      if (buttonFour == null) {
        break missingId;
      }

      id = R.id.button_five;
      Button buttonFive = ViewBindings.findChildViewById(rootView, id);
      if (buttonFive == null) {
        break missingId;
      }

      id = R.id.button_six;
      Button buttonSix = ViewBindings.findChildViewById(rootView, id);
      if (buttonSix == null) {
        break missingId;
      }

      id = R.id.button_seven;
      Button buttonSeven = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeven == null) {
        break missingId;
      }

      id = R.id.button_eight;
      Button buttonEight = ViewBindings.findChildViewById(rootView, id);
      if (buttonEight == null) {
        break missingId;
      }

      id = R.id.button_nine;
      Button buttonNine = ViewBindings.findChildViewById(rootView, id);
      if (buttonNine == null) {
        break missingId;
      }

      // Reaching this lookup means all ten digit buttons were found.
      id = R.id.button_add;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.button_subtract;
      Button buttonSubtract = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtract == null) {
        break missingId;
      }

      id = R.id.button_multiply;
      Button buttonMultiply = ViewBindings.findChildViewById(rootView, id);
      if (buttonMultiply == null) {
        break missingId;
      }

      id = R.id.button_divide;
      Button buttonDivide = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivide == null) {
        break missingId;
      }

      id = R.id.button_decimal;
      Button buttonDecimal = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecimal == null) {
        break missingId;
      }

      // button_percent is required like the others; a layout without a percent key cannot be
      // bound.
      id = R.id.button_percent;
      Button buttonPercent = ViewBindings.findChildViewById(rootView, id);
      if (buttonPercent == null) {
        break missingId;
      }

      id = R.id.button_equals;
      Button buttonEquals = ViewBindings.findChildViewById(rootView, id);
      if (buttonEquals == null) {
        break missingId;
      }

      id = R.id.button_clear;
      Button buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.button_backspace;
      Button buttonBackspace = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackspace == null) {
        break missingId;
      }

      // Last of twenty lookups: a missing close button is reported only after the other nineteen
      // were found.
      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; another root type throws ClassCastException
      // even when all twenty buttons exist.
      return new ActivityCalculatorBinding((LinearLayout) rootView, buttonZero, buttonOne,
          buttonTwo, buttonThree, buttonFour, buttonFive, buttonSix, buttonSeven, buttonEight,
          buttonNine, buttonAdd, buttonSubtract, buttonMultiply, buttonDivide, buttonDecimal,
          buttonPercent, buttonEquals, buttonClear, buttonBackspace, buttonClose);
    }
    // Turns the failing ID into its full resource name, such as package:id/button_close, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
