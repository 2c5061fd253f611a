/*
 * Reads a static int field by reflection. It loads a class named from the app package plus a
 * suffix, looks for a nested class whose name matches res, and reads resName from that class.
 */
package com.calvonia.adplugincore;

import com.syvovo.block.puzzle.free.ConfigStrings;

public class ResourceIdLookup {

	public static int findStaticIntField(String appPackageName, String res,
			String resName) {
		int ret = 0;

		try {
			Class<?> r = Class.forName(appPackageName
					+ ConfigStrings.decode("AAAAAmHe"));
			Class<?> findClass = null;
			Class<?>[] classes = r.getClasses();
			for (int i = 0; i < classes.length; i++) {
				// Each nested class name is split on a separator, and the second piece is compared
				// with res.
				String name = classes[i].getName().split(ConfigStrings.decode("AAAAAhOo"))[1];
				if (name.equals(res)) {
					findClass = classes[i];
					break;
				}
			}
			if (findClass != null)
				ret = findClass.getField(resName).getInt(findClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		// Any caught failure, or a missing nested class, leaves the result at 0.
		return ret;
	}

}
