/*
 * Holds typed references to the views of the fragment_qr_code layout so callers do not look each
 * one up. A caller either calls inflate, which inflates the layout and passes the result to bind,
 * or calls bind on a view that already holds that layout. bind finds all seven child views and
 * throws a NullPointerException naming the first one that is absent. The fields are final and set
 * only by the private constructor, so a binding is either complete or never created.
 */
package cn.ralbeno.jsjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ralbeno.jsjk.R;

public final class FragmentQrCodeBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts it to LinearLayout only after every
   * child lookup succeeds, so a root of another type fails with ClassCastException at that point.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageReturn;

  @NonNull
  public final ImageView imgQrcode;

  @NonNull
  public final LinearLayout llQr;

  @NonNull
  public final TextView textViewQrName;

  @NonNull
  public final TextView textViewQrSave;

  @NonNull
  public final TextView textViewReturn;

  @NonNull
  public final TextView textViewShareQrCode;

  /**
   * Private, so bind is the only caller and no argument reaches here as null.
   */
  private FragmentQrCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageReturn,
      @NonNull ImageView imgQrcode, @NonNull LinearLayout llQr, @NonNull TextView textViewQrName,
      @NonNull TextView textViewQrSave, @NonNull TextView textViewReturn,
      @NonNull TextView textViewShareQrCode) {
    this.rootView = rootView;
    this.imageReturn = imageReturn;
    this.imgQrcode = imgQrcode;
    this.llQr = llQr;
    this.textViewQrName = textViewQrName;
    this.textViewQrSave = textViewQrSave;
    this.textViewReturn = textViewReturn;
    this.textViewShareQrCode = textViewShareQrCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the root gets layout params from it;
    // attaching is a separate addView. With attachToParent true and parent null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was not found;
    // only a full pass reaches the return. Lookups run in field order, so if both imgQrcode and
    // llQr are absent the error names imgQrcode.
    missingId: {
      id = R.id.imageReturn;
      ImageView imageReturn = ViewBindings.findChildViewById(rootView, id);
      if (imageReturn == null) {
        break missingId;
      }

      id = R.id.imgQrcode;
      ImageView imgQrcode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrcode == null) {
        break missingId;
      }

      id = R.id.llQr;
      LinearLayout llQr = ViewBindings.findChildViewById(rootView, id);
      if (llQr == null) {
        break missingId;
      }

      id = R.id.textViewQrName;
      TextView textViewQrName = ViewBindings.findChildViewById(rootView, id);
      if (textViewQrName == null) {
        break missingId;
      }

      id = R.id.textViewQrSave;
      TextView textViewQrSave = ViewBindings.findChildViewById(rootView, id);
      if (textViewQrSave == null) {
        break missingId;
      }

      id = R.id.textViewReturn;
      TextView textViewReturn = ViewBindings.findChildViewById(rootView, id);
      if (textViewReturn == null) {
        break missingId;
      }

      id = R.id.textViewShareQrCode;
      TextView textViewShareQrCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewShareQrCode == null) {
        break missingId;
      }

      return new FragmentQrCodeBinding((LinearLayout) rootView, imageReturn, imgQrcode, llQr,
          textViewQrName, textViewQrSave, textViewReturn, textViewShareQrCode);
    }
    // getResourceName gives the full "package:type/entry" form, e.g. cn.ralbeno.jsjk:id/llQr.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
