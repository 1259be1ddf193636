package com.sec.print.mobileprint.df;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;

public class DiscoveryUtil {

	/**
	 * 
	 * Method to check If the Interface is working properly or is it still up.
	 * The NetworkInterface methods are invoked through reflection; if one of
	 * them cannot be called, the interface is treated as working.
	 * 
	 * @param intface interface to check
	 * @return false if the interface is loopback, down or virtual, true otherwise
	 */
	public static boolean isNetworkIntefaceWorking(NetworkInterface intface){
		Boolean isWorkingInterface;
		try {
			Class<?> SystemClass;
	        SystemClass = intface.getClass();
	        // Checks run in the order loopback, up, virtual, and the first one that rules the
	        // interface out returns false.
	        Method isLoopback = SystemClass.getMethod("isLoopback");
	        isWorkingInterface = (Boolean) isLoopback.invoke(intface);
	        if (isWorkingInterface) return false;

	        Method isUp = SystemClass.getMethod("isUp");
	        isWorkingInterface = (Boolean) isUp.invoke(intface);
	        if (!isWorkingInterface)
	            return false;

	        Method isVirtual = SystemClass.getMethod("isVirtual");
	        isWorkingInterface = (Boolean) isVirtual.invoke(intface);
	        if (isWorkingInterface) return false;
	        
		} catch (NoSuchMethodException e) {
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		}

        // Also reached when a reflective call throws, even if earlier checks passed.
        return true;
	}
}
