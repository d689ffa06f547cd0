/*
 * Sets isJVER14 once, when the class loads, from the java.vm.version system property.
 */
package com.zalneren.util;

import java.util.StringTokenizer;

public class JavaVersion
{
 	public static boolean isJVER14 = false;

	 static
	 {
		 String asVer = System.getProperties().getProperty("java.vm.version");

		 System.out.println("The Java version is --> " + asVer);

		 // Split the java version
		 StringTokenizer aoStrTok = new StringTokenizer(asVer);
		 String asTok = aoStrTok.nextToken();
		 // Cuts the version before the first token's last dot and parses it: "1.3.1" gives 1.3, so
		 // false; "1.4.2" gives 1.4, so true; a token with no dot gives true.
		 if(asTok.lastIndexOf(".") >= 0 && Float.parseFloat(asVer.substring(0, asTok.lastIndexOf("."))) <= 1.3F)
		 {
			 isJVER14 = false;
		 }
	 	 else
		 {
			isJVER14 = true;
		 }

		 System.out.println("Is Java Version JRE 1.4 compatible --> " + isJVER14);
     }

	 public static void main(String[] args)
	 {
		System.out.println(JavaVersion.isJVER14);
	 }
}
