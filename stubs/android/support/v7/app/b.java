package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's alert dialog (b) and its builder (b.a), which stand here
 * under their compiled-away names. Every call is handed on to android.app.AlertDialog.
 */
public class b {

	private final AlertDialog dialog;

	b(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void show() {
		dialog.show();
	}

	public static class a {

		private final AlertDialog.Builder builder;

		public a(Context context) {
			builder = new AlertDialog.Builder(context);
		}

		/** Title. */
		public a a(CharSequence title) {
			builder.setTitle(title);
			return this;
		}

		/** Title. */
		public a a(int title) {
			builder.setTitle(title);
			return this;
		}

		/** Message. */
		public a b(int message) {
			builder.setMessage(message);
			return this;
		}

		/** View. */
		public a b(View view) {
			builder.setView(view);
			return this;
		}

		/** Cancelable. */
		public a a(boolean cancelable) {
			builder.setCancelable(cancelable);
			return this;
		}

		/** Positive button. */
		public a a(int text, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, listener);
			return this;
		}

		/** Negative button. */
		public a b(int text, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(text, listener);
			return this;
		}

		/** Cancel listener. */
		public a a(DialogInterface.OnCancelListener listener) {
			builder.setOnCancelListener(listener);
			return this;
		}

		/** Create. */
		public b b() {
			return new b(builder.create());
		}
	}
}
