/*
 * Holds the state of an alert dialog being built: title, message, icon, list adapter, the three
 * buttons with their click messages, and the views these are later bound to. The constructor reads
 * layout ids and title and padding settings from the theme's alert dialog style. It also creates a
 * WebMessageHandler in dialog mode, so that a button press is delivered to its listener as a
 * message, and asks the dialog's delegate for a window with no title bar. The two static helpers
 * choose or inflate a container for custom content and show or hide scroll indicators.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import biz.client.app.R;
import res.StyleableResources;

public final class DialogController {
   public final DialogHost host;
   public final Window window;
   public final WebMessageHandler handler;
   public CharSequence title;
   public CharSequence message;
   public View customView;
   public Button positiveButton;
   public Message positiveButtonMessage;
   public CharSequence positiveButtonText;
   public Drawable positiveButtonIcon;
   public Button negativeButton;
   public Message negativeButtonMessage;
   public CharSequence negativeButtonText;
   public Drawable negativeButtonIcon;
   public Button neutralButton;
   public Message neutralButtonMessage;
   public CharSequence neutralButtonText;
   public Drawable neutralButtonIcon;
   public ListAdapter listAdapter;
   /**
    * Starts at -1, which no adapter position can equal.
    */
   public int checkedItem = -1;
   public Drawable icon;
   public TextView titleView;
   public TextView messageView;
   public ImageView iconView;
   public AlertController$RecycleListView listView;
   public NestedScrollView scrollView;
   public final Context context;
   public final int layoutResId;
   public final int listLayoutResId;
   public final int customLayoutResId;
   public final int iconResId;

   public final boolean hasTitle;

   public final DialogButtonListener buttonHandler = new DialogButtonListener(0, this);
   public int selectedIndex = 0;

   public DialogController(Context context, DialogHost dialog, Window window) {
      this.context = context;

      this.host = dialog;
      this.window = window;
      this.handler = new WebMessageHandler(dialog);
      // With a null attribute set and alertDialogStyle as the default style attribute, the values
      // come from the theme's alert dialog style. The numeric indexes read below are positions in
      // StyleableResources.styleables, and each read falls back to 0 (or true for the title flag)
      // when the style leaves it unset.
      TypedArray a = context.obtainStyledAttributes(null, StyleableResources.styleables, R.attr.alertDialogStyle, 0);
      this.layoutResId = a.getResourceId(0, 0);
      a.getResourceId(2, 0);
      this.listLayoutResId = a.getResourceId(4, 0);
      a.getResourceId(5, 0);
      this.customLayoutResId = a.getResourceId(7, 0);
      this.iconResId = a.getResourceId(3, 0);
      this.hasTitle = a.getBoolean(6, true);
      this.paddingSize = a.getDimensionPixelSize(1, 0);
      // The TypedArray goes back to the pool here, so every attribute has to be read before this
      // point.
      a.recycle();
      // The feature must be requested before the window's content is set.
      dialog.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
   }

   /**
    * Assigned in the constructor from styled attribute index 1 as a pixel size; it is 0 when the
    * style sets none.
    */
   public final int paddingSize;

   /**
    * canScrollVertically(-1) is true when the content can still move up, meaning it is not at the
    * top, and (1) when more lies below. At the top of a long list the top indicator is hidden and
    * the bottom one shown. INVISIBLE rather than GONE keeps the indicators' space, so the layout
    * does not shift. A null indicator is skipped.
    */
   public static void updateScrollIndicators(View source, View topIndicator, View bottomIndicator) {

      if (topIndicator != null) {
         topIndicator.setVisibility(source.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
      }

      if (bottomIndicator != null) {
         bottomIndicator.setVisibility(source.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
      }
   }

   /**
    * The message carries what = whichButton and obj = listener, matching mode 0 of
    * WebMessageHandler.handleMessage. A null listener stores no message. Setting a button clears
    * its icon, and any id other than DialogInterface's three button ids throws.
    */
   public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        Message msg =
            listener != null
                ? this.handler.obtainMessage(whichButton, listener)
                : null;
        switch (whichButton) {
          case DialogInterface.BUTTON_NEUTRAL:
            this.neutralButtonText = text;
            this.neutralButtonMessage = msg;
            this.neutralButtonIcon = null;
            break;
          case DialogInterface.BUTTON_NEGATIVE:
            this.negativeButtonText = text;
            this.negativeButtonMessage = msg;
            this.negativeButtonIcon = null;
            break;
          case DialogInterface.BUTTON_POSITIVE:
            this.positiveButtonText = text;
            this.positiveButtonMessage = msg;
            this.positiveButtonIcon = null;
            break;
          default:
            throw new IllegalArgumentException("Button does not exist");
        }
    }

   /**
    * Returns the default parent when there is one, otherwise the custom one. A ViewStub is
    * inflated and replaced by the view it inflates. A non-null result that is not a ViewGroup
    * fails the cast with ClassCastException, and when both arguments are null the result is null.
    */
   public static ViewGroup resolveContainer(View defaultParent, View customParent) {
      if (defaultParent == null) {
         defaultParent = customParent;
      } else {
         // When a default container exists, the custom view is taken out of its parent so that
         // only the default container is left in the layout.
         if (customParent != null) {
            final ViewParent parent = customParent.getParent();
            if (parent instanceof ViewGroup) {
               ((ViewGroup)parent).removeView(customParent);
            }
         }
      }

      if (defaultParent instanceof ViewStub) {
         defaultParent = ((ViewStub)defaultParent).inflate();
      }

      return (ViewGroup)defaultParent;
   }


}
