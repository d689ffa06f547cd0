package com.zalneren.mbs.config;

/**
 * Java binding for the "<code>additional_fields</code>" element's inline type.
 */
public interface AdditionalFieldsType {

    /**
     * Obtains the current value of the field_10 field.
     * 
     * @return the current value of the field_10 field, or
     * <code>null</code> if not present.
     */
    String getField10();

    /**
     * Sets the value of the field_10 field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setField10(String value);

    /**
     * Obtains the current value of the field_8 field.
     * 
     * @return the current value of the field_8 field, or
     * <code>null</code> if not present.
     */
    String getField8();

    /**
     * Sets the value of the field_8 field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setField8(String value);

    /**
     * Obtains the current value of the field_5 field.
     * 
     * @return the current value of the field_5 field, or
     * <code>null</code> if not present.
     */
    String getField5();

    /**
     * Sets the value of the field_5 field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setField5(String value);

    /**
     * Obtains the current value of the field_3 field.
     * 
     * @return the current value of the field_3 field, or
     * <code>null</code> if not present.
     */
    String getField3();

    /**
     * Sets the value of the field_3 field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setField3(String value);

    /**
     * Obtains the current value of the field_2 field.
     * 
     * @return the current value of the field_2 field, or
     * <code>null</code> if not present.
     */
    String getField2();

    /**
     * Sets the value of the field_2 field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setField2(String value);

    /**
     * Obtains the current value of the field_6 field.
     * 
     * @return the current value of the field_6 field, or
     * <code>null</code> if not present.
     */
    String getField6();

    /**
     * Sets the value of the field_6 field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setField6(String value);

    /**
     * Obtains the current value of the field_7 field.
     * 
     * @return the current value of the field_7 field, or
     * <code>null</code> if not present.
     */
    String getField7();

    /**
     * Sets the value of the field_7 field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setField7(String value);

    /**
     * Obtains the current value of the field_4 field.
     * 
     * @return the current value of the field_4 field, or
     * <code>null</code> if not present.
     */
    String getField4();

    /**
     * Sets the value of the field_4 field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setField4(String value);

    /**
     * Obtains the current value of the field_9 field.
     * 
     * @return the current value of the field_9 field, or
     * <code>null</code> if not present.
     */
    String getField9();

    /**
     * Sets the value of the field_9 field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setField9(String value);

    /**
     * Obtains the current value of the field_1 field.
     * 
     * @return the current value of the field_1 field, or
     * <code>null</code> if not present.
     */
    String getField1();

    /**
     * Sets the value of the field_1 field.
     * 
     * @param value the value, can be <code>null</code>.
     */
    void setField1(String value);
}
