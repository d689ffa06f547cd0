/*
 * Holds one file's attributes as plain values: name, single-character type, owner, size,
 * last-modified value and block number. Each getter and setter just returns or stores its field
 * unchanged, with no checks. Being Serializable, an instance can be written with Java
 * serialization, and every field is a String, char or long.
 */
package com.zalneren.backupProd.netBackup50;

import com.zalneren.burAdaptor.FileAttributes;

import java.io.Serializable;

public class NetBackup50FileAttributes implements FileAttributes,
	Serializable
    {
        private String name         = null;
        private char   fileType     ;
        /**
         * Like name, this stays null until set, and toString then prints it as the word null.
         */
        private String fileOwner    = null;
        private long   byteSize     ;
        private long   dateLastModified;
        private long   block        ;

        public  String  getName()
            {
                return name;
            }

        public  void    setName(String asName)
            {
                this.name = asName;
            }
            
        public  char    getFileType()
            {
                return fileType;
            }
            
        public  void    setFileType(char asFileType)
            {
                this.fileType = asFileType;
            }
            
        public  String  getFileOwner()
            {
                return fileOwner;
            }
            
        public  void    setFileOwner(String asFileOwner)
            {
                this.fileOwner = asFileOwner;
            }
            
        public  long    getByteSize()
            {
                return byteSize;
            }
            
        public  void    setByteSize(long alByteSize)
            {
                this.byteSize = alByteSize;
            }
            
        public  long    getDateLastModified()
            {
                return dateLastModified;
            }
            
        public  void    setDateLastModified(long alDateLastModified)
            {
                this.dateLastModified = alDateLastModified;
            }
            
        public  long    getBlock()
            {
                return block;
            }
            
        public  void    setBlock(long alBlock)
            {
                this.block = alBlock;
            }
            
        /**
         * Builds one "NetBackup50FileAttributes.<field> = <value>" line per field, each ending in
         * a newline, so the result ends with a newline; unset strings print as null and unset
         * numbers as 0.
         */
        public String   toString()
            {
                StringBuffer aoStrBuf = new StringBuffer();
                aoStrBuf.append("NetBackup50FileAttributes.name = "+name+"\n");
                aoStrBuf.append("NetBackup50FileAttributes.fileType = "+fileType+"\n");
                aoStrBuf.append("NetBackup50FileAttributes.fileOwner = "+fileOwner+"\n");
                aoStrBuf.append("NetBackup50FileAttributes.byteSize = "+byteSize+"\n");
                aoStrBuf.append("NetBackup50FileAttributes.dateLastModified = "+dateLastModified+"\n");
                aoStrBuf.append("NetBackup50FileAttributes.block = "+block+"\n");
                
                return aoStrBuf.toString();
            }
            
    }
