/*
 * log prints only while debug is set, getMessage turns & into § color codes, and getPl strips §c.
 */
package ru.DorveNor.bedwars.util;

public class LogHelper {
	
	static boolean debug = false;
	
	public static void log(String msg) {
		if (debug) 
			System.out.println("BW " + msg);
	}
	
public static String getMessage(final String msg) {
return msg.replaceAll("&", "§");
}


public static String getPl(String name){											// лишний цвет в никах

name = name.replace("§c","");	

	return name;	
}


}
