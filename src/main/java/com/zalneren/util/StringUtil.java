/*
 * Static string helpers: one strips delimiter characters from a string, one parses a text of
 * binary digits into an int, and two convert between that binary text and hexadecimal, with getHex
 * building on toDecimalUnsigned.
 */
package com.zalneren.util;

import java.util.StringTokenizer;

public class StringUtil
{

    /**
     *  This method takes a String as input, and returns a String with all the removeChar replaced with ''.
     *  Example String toClean = ",this is a sample string,containing,commas,,", and
     *  removeChar = ","
     *  This method will return "this is a sample stringcontainingcommas"
     *
     */
    public static String getCleanString( String stringToClean,String removeChar)
    {
        if(stringToClean != null && removeChar != null )
        {
            // The whole removeChar must occur as a substring for anything to be removed; otherwise
            // the input comes back unchanged.
            if(stringToClean.indexOf(removeChar)==-1)
                return stringToClean;

            // StringTokenizer treats each character of removeChar as a separate delimiter and
            // skips empty tokens, so ",a,,b," with "," yields "ab".
            StringTokenizer aoStrTok = new StringTokenizer(stringToClean,removeChar);
            StringBuffer aoStrBuf = new StringBuffer();
            while(aoStrTok.hasMoreElements())
            {
                aoStrBuf.append(aoStrTok.nextToken());
            }
            return(aoStrBuf.toString());
        }else
        {
            return stringToClean;
        }
    }
    public static int toDecimalUnsigned(String binary)
    {
        boolean itWorks = true;
        for(int count = 0;count<binary.length();count++)
        {
            // Any character other than '0', '1' or '.', or more than one '.', makes the result -1;
            // a null argument throws at binary.length().
            if(!(binary.charAt(count)=='0'|| binary.charAt(count)=='1'|| binary.charAt(count)=='.'))
                itWorks = false;
        }

        if (binary.indexOf('.') != binary.lastIndexOf('.'))
           itWorks = false;

        if (!itWorks)
            return -1;

        int decimalPlace;
        int wholeLength;

        decimalPlace = binary.indexOf('.');
        if (decimalPlace == -1)
            wholeLength = binary.length();
            else
            wholeLength = decimalPlace;

        double sum = 0;
        for (int i = 0; i < wholeLength; i++)
        {
            // Subtracting 48 turns the character '0' or '1' into 0 or 1, so "101" gives 4 + 0 + 1
            // = 5.
            sum += (binary.charAt(i) - 48) * Math.pow(2, wholeLength - i - 1);
        }

        // Whatever this loop adds stays below 1 in total, so the int cast below drops it: "101.1"
        // sums to 5.5 and returns 5.
        for (int i = 1; i < binary.length() - decimalPlace; i++)
        {
            if (binary.charAt(decimalPlace + i) == '1')
                sum += Math.pow(2,-i);
        }

        if (decimalPlace == -1)
            return (int)sum;
        else
            return (int)sum;
    }

    public static String getHex(String asBinary)
    {
        // Invalid input yields -1, which Integer.toHexString renders as "ffffffff"; "1010" gives
        // "a", which is padded to "0a".
        String asHex = Integer.toHexString(toDecimalUnsigned(asBinary));
        if(asHex.length()==1)
            asHex = "0"+asHex;
        return asHex;
    }

    public static String getBinary(String asHex)
    {
        int numberOfToks = asHex.length();
        String dataElements[]=new String[numberOfToks];

        StringBuffer format=new StringBuffer();

        for(int aiNo=0;aiNo<numberOfToks;aiNo++)
        {
            format.append("%04d");
            dataElements[aiNo]=Integer.toBinaryString(Character.digit(asHex.charAt(aiNo),16));

        }
        return StringFormatter.format( format.toString(),dataElements );

    }
    public static void main(String args[])
    {
        System.out.println(StringUtil.getCleanString("1234123",","));
    }

}
