/*
 * Creates instances of a given class by reflection, either through its no-argument constructor or
 * through the public constructor matching the given parameter types. Both methods are static
 * synchronized, so concurrent calls are serialized on the Reflect class. Each caught reflective
 * failure is printed or logged and then turned into a NullPointerException naming the class, so a
 * caller gets an instance or an exception, never null.
 */
package com.q1.sdk.common.service.cache;

import com.q1.sdk.common.constants.Q1Object;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class Reflect extends Q1Object.Q1UtilsObject {

	public synchronized static <T> T obtainClazz(Class<T> clazz) {
        T dataSource = null;

        try {
            // This needs an accessible no-argument constructor; a missing or inaccessible one ends
            // in the NullPointerException below.
            dataSource = clazz.newInstance();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (dataSource == null) {
            throw new NullPointerException(
                    "DataSourceFactory.obtain(Class clazz) , "
                            + clazz.getName() + " cannot find. ");
        }

        return dataSource;
    }

	public synchronized static <T> T obtainClazz(Class<T> clazz,Object[] params,Class<?>... parameterTypes) {
		T dataSource = null;

		try {
			SDKLogger.d("Reflect1604 clazz:"+clazz.getName());
			// parameterTypes must hold at least one type: reading index 0 of an empty array throws
			// ArrayIndexOutOfBoundsException, which none of the catches below handles.
			SDKLogger.d("Reflect1604 parameterTypes[0]:"+parameterTypes[0].getName());
			// getConstructor finds only public constructors whose parameter types match exactly;
			// for example, String.class will not match a constructor declared to take Object.
			Constructor<T> constructor = clazz.getConstructor(parameterTypes);
			dataSource = constructor.newInstance(params);

		} catch (ClassCastException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			SDKLogger.e("反射 " + clazz.getCanonicalName() + " 失败，请检查该对象方法是否存在，异常信息：" + e.getMessage());
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			SDKLogger.e("反射 " + clazz.getCanonicalName() + " 失败，获取构造参数失败，异常信息：" + e.getMessage());
			e.printStackTrace();
		}

		if (dataSource == null) {
			throw new NullPointerException(
					"DataSourceFactory.obtain(Class clazz) , "
							+ clazz.getName() + " cannot find. ");
		}

		return dataSource;
	}
	

}
