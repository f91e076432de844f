package com.fentenix.fastpay.util;

import android.content.Context;

/**
 * Looks up the SDK's resources by name in the host app's package, so the SDK's code does not
 * depend on the app's generated R class.
 */
public class ResourceHelper {

	/**
	 * Returns 0 when the package has no resource of that name and type; the getters pass that 0
	 * on.
	 */
	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getDrawable(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	/**
	 * Throws Resources.NotFoundException for an unknown name, as its id is then 0.
	 */
	public static String getString(Context context, String name) {
		return context.getString(getStringId(context, name));
	}

	public static int getArrayId(Context context, String name) {
		return getIdentifier(context, name, "array");
	}
}
