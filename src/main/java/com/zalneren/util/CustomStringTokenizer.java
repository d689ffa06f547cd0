package com.zalneren.util;

/**
 * This class is a custom string tokenizer class. Useful for use
 * with data files that contain null fields
 * E.g
 * Str = "this is, a,,test,"
 * token = "this is"
 * token = " a"
 * token = null
 * token = test
 * token = null
 *
 */
public class CustomStringTokenizer{

    private String string = null ;
    private String delim = null ;

    public CustomStringTokenizer(String asString, String delim){
        string = asString ;
        this.delim = delim ;
        /* Add a "|" at the end if the current string has the delimiter at the end */
        if(string.charAt(string.length()-1)== delim.charAt(0))
            string += "|" ;
    }

    public boolean hasMoreElements(){
        if(string == null) return false ;
        else return true ;
    }

    public String nextToken(){
        String token = null ;
        if(string.equals("|")){
            string = null ;
            return null ;
        }
        boolean returnNull = false ;
        // A leading delimiter means an empty field, which is returned as null.
        if(string.charAt(0) == delim.charAt(0)) returnNull = true ;

        /* Check if the delim is there in the current string */
        if(string.indexOf(delim) == -1){
            token = string ;
            string = null ;
        }else{
            token = string.substring(0,string.indexOf(delim));
            // Skips one character past the match, so delim should be a single character.
            string = string.substring(string.indexOf(delim)+1,string.length());
        }
        if(returnNull) return null ;
        return token ;
    }

    public static void main(String argv[]){
        CustomStringTokenizer aoStrTok = new CustomStringTokenizer("this,is,a,test,,,",",");
        while(aoStrTok.hasMoreElements()){
            System.out.println("token--> "+aoStrTok.nextToken());
        }
    }
}
