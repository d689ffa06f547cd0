package com.zalneren.util.systemProperties;

/**
 * <p><b>Java content interface              : </b>com.zalneren.util.systemProperties.SystemProperties<p><b>Java class implementation     : </b>com.zalneren.util.systemProperties.impl.SystemPropertiesImpl<br>
 * <p><b>Java content class declaration    : </b> <p><pre>
 * &lt;element name="SystemProperties"&gt;
 *  &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *    &lt;extension base="{}SystemPropertiesType"/&gt;
 *   &lt;/complexContent&gt;
 *  &lt;/complexType&gt;
 * &lt;/element&gt;
 * </pre></p>
 */
public interface SystemProperties
extends javax.xml.bind.Element, com.zalneren.util.systemProperties.SystemPropertiesType {

}
