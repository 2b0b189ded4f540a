/*
 * Holds a ten-field Thrift struct describing an order entry, and moves it to and from an Apache
 * Thrift protocol stream. Presence is tracked two ways: the six numeric fields use bits in a
 * shared BitSet, and the four strings count as set when non-null. The typed accessors, the generic
 * _Fields-keyed accessors, equals, compareTo, read, write and toString all consult that presence
 * state. read fills fields from the stream and then calls validate, and write calls validate
 * before emitting anything. As a result, both reject a record that is missing any of the eight
 * required fields.
 */
package com.evernote.edam.internal;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Implements Thrift's TBase so protocol code can read and write it, and Comparable so records sort
 * by field presence, then value. Fields are keyed by the nested _Fields enum, whose Thrift ids 1
 * to 10 match the descriptor constants below.
 */
public class AccountingDetail implements TBase<AccountingDetail._Fields>, Serializable, Cloneable, Comparable<AccountingDetail> {
    /**
     * Struct and field descriptors handed to the protocol in write. Each TField carries a name, a
     * wire type code and a Thrift id, and the type codes match the TType checks that read applies
     * to the same ids; for example, id 1 is read only as TType.I64.
     */
    private static final TStruct STRUCT_DESC = new TStruct("AccountingDetail");
    private static final TField ID_FIELD_DESC = new TField("id", (byte) 10, (short) 1);
    private static final TField USER_ID_FIELD_DESC = new TField("userId", (byte) 8, (short) 2);
    private static final TField COMMERCE_SERVICE_FIELD_DESC = new TField("commerceService", (byte) 11, (short) 3);
    private static final TField ORDER_NUMBER_FIELD_DESC = new TField("orderNumber", (byte) 11, (short) 4);
    private static final TField CREATED_FIELD_DESC = new TField("created", (byte) 10, (short) 5);
    private static final TField ITEM_FIELD_DESC = new TField("item", (byte) 11, (short) 6);
    private static final TField QUANTITY_FIELD_DESC = new TField("quantity", (byte) 6, (short) 7);
    private static final TField UNIT_PRICE_FIELD_DESC = new TField("unitPrice", (byte) 8, (short) 8);
    private static final TField CHARGED_FIELD_DESC = new TField("charged", (byte) 10, (short) 9);
    private static final TField CURRENCY_FIELD_DESC = new TField("currency", (byte) 11, (short) 10);
    /**
     * Bit positions in __isset_bit_vector for the six primitive fields. The accessors below index
     * the vector through these constants.
     */
    private static final int __ID_ISSET_ID = 0;
    private static final int __USERID_ISSET_ID = 1;
    private static final int __CREATED_ISSET_ID = 2;
    private static final int __QUANTITY_ISSET_ID = 3;
    private static final int __UNITPRICE_ISSET_ID = 4;
    private static final int __CHARGED_ISSET_ID = 5;
    /**
     * Per-field metadata registered with FieldMetaData in the static block. Requirement level 1 is
     * given to the eight fields that validate insists on, and 2 to charged and currency, which
     * write emits only when set. The map is wrapped unmodifiable, so callers cannot change what
     * was registered.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new EnumMap<_Fields, FieldMetaData>(_Fields.class) {
        {
            put(_Fields.ID, new FieldMetaData("id", (byte) 1, new FieldValueMetaData((byte) 10)));
            put(_Fields.USER_ID, new FieldMetaData("userId", (byte) 1, new FieldValueMetaData((byte) 8)));
            put(_Fields.COMMERCE_SERVICE, new FieldMetaData("commerceService", (byte) 1, new FieldValueMetaData((byte) 11)));
            put(_Fields.ORDER_NUMBER, new FieldMetaData("orderNumber", (byte) 1, new FieldValueMetaData((byte) 11)));
            put(_Fields.CREATED, new FieldMetaData("created", (byte) 1, new FieldValueMetaData((byte) 10)));
            put(_Fields.ITEM, new FieldMetaData("item", (byte) 1, new FieldValueMetaData((byte) 11)));
            put(_Fields.QUANTITY, new FieldMetaData("quantity", (byte) 1, new FieldValueMetaData((byte) 6)));
            put(_Fields.UNIT_PRICE, new FieldMetaData("unitPrice", (byte) 1, new FieldValueMetaData((byte) 8)));
            put(_Fields.CHARGED, new FieldMetaData("charged", (byte) 2, new FieldValueMetaData((byte) 10)));
            put(_Fields.CURRENCY, new FieldMetaData("currency", (byte) 2, new FieldValueMetaData((byte) 11)));
        }
    });
    // Tracks which primitive fields have been assigned
    private BitSet __isset_bit_vector = new BitSet(6);
    /**
     * The primitive fields below always hold some value, so their presence lives only in
     * __isset_bit_vector. A zero id can be told apart from an unset one only through isSetId.
     */
    private long id;
    private int userId;
    /**
     * String fields have no bit: null means unset, so setCommerceService(null) has the same effect
     * as unsetCommerceService.
     */
    private String commerceService;
    private String orderNumber;
    private long created;
    private String item;
    private short quantity;
    private int unitPrice;
    private long charged;
    private String currency;

    static {
        // Runs once when the class loads, registering the metadata map under this class for
        // Thrift's reflective lookups.
        FieldMetaData.addStructMetaDataMap(AccountingDetail.class, metaDataMap);
    }

    /**
     * Leaves every bit clear and every string null, so validate fails until all eight required
     * fields are filled.
     */
    public AccountingDetail() {
    }

    /**
     * Fills the eight required fields and marks each numeric one present, while charged and
     * currency stay unset. The result passes validate only if the three string arguments are
     * non-null; for example, passing null for item leaves isSetItem false, and a later write
     * throws.
     */
    public AccountingDetail(long id, int userId, String commerceService, String orderNumber, long created, String item, short quantity, int unitPrice) {
        this();
        this.id = id;
        setIdIsSet(true);
        this.userId = userId;
        setUserIdIsSet(true);
        this.commerceService = commerceService;
        this.orderNumber = orderNumber;
        this.created = created;
        setCreatedIsSet(true);
        this.item = item;
        this.quantity = quantity;
        setQuantityIsSet(true);
        this.unitPrice = unitPrice;
        setUnitPriceIsSet(true);
    }

    /**
     * Copies presence by clearing this vector and then OR-ing in the other's, so unset flags carry
     * over exactly. Numeric values are copied even when unset, and strings only when non-null.
     * Strings are immutable, so sharing the references still yields an independent copy.
     */
    public AccountingDetail(AccountingDetail other) {
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        this.id = other.id;
        this.userId = other.userId;
        if (other.isSetCommerceService()) {
            this.commerceService = other.commerceService;
        }
        if (other.isSetOrderNumber()) {
            this.orderNumber = other.orderNumber;
        }
        this.created = other.created;
        if (other.isSetItem()) {
            this.item = other.item;
        }
        this.quantity = other.quantity;
        this.unitPrice = other.unitPrice;
        this.charged = other.charged;
        if (other.isSetCurrency()) {
            this.currency = other.currency;
        }
    }

    /**
     * Delegates to the copy constructor, so deepCopy and clone produce the same state.
     */
    public AccountingDetail deepCopy() {
        return new AccountingDetail(this);
    }

    @Deprecated
    public AccountingDetail clone() {
        // Same result as deepCopy; the annotation marks this entry point as deprecated.
        return new AccountingDetail(this);
    }

    public long getId() {
        return this.id;
    }

    /**
     * Storing a value through this setter always marks it present as well.
     */
    public void setId(long id) {
        this.id = id;
        setIdIsSet(true);
    }

    /**
     * Clears only the presence bit, and the old value stays in the field. That value still shows
     * through getId, toString, equals and the value step of compareTo.
     */
    public void unsetId() {
        this.__isset_bit_vector.clear(__ID_ISSET_ID);
    }

    public boolean isSetId() {
        return this.__isset_bit_vector.get(__ID_ISSET_ID);
    }

    /**
     * Low-level toggle used by the constructors and by read. Passing true marks the current value
     * as present, even the default 0.
     */
    public void setIdIsSet(boolean value) {
        this.__isset_bit_vector.set(__ID_ISSET_ID, value);
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
        setUserIdIsSet(true);
    }

    public void unsetUserId() {
        this.__isset_bit_vector.clear(__USERID_ISSET_ID);
    }

    public boolean isSetUserId() {
        return this.__isset_bit_vector.get(__USERID_ISSET_ID);
    }

    public void setUserIdIsSet(boolean value) {
        this.__isset_bit_vector.set(__USERID_ISSET_ID, value);
    }

    public String getCommerceService() {
        return this.commerceService;
    }

    /**
     * Any non-null string marks the field present, including an empty one.
     */
    public void setCommerceService(String commerceService) {
        this.commerceService = commerceService;
    }

    public void unsetCommerceService() {
        this.commerceService = null;
    }

    public boolean isSetCommerceService() {
        return this.commerceService != null;
    }

    /**
     * Only false has an effect, clearing the string. Passing true cannot make a null string
     * present, because presence is the non-null test itself.
     */
    public void setCommerceServiceIsSet(boolean value) {
        if (!value) {
            this.commerceService = null;
        }
    }

    public String getOrderNumber() {
        return this.orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void unsetOrderNumber() {
        this.orderNumber = null;
    }

    public boolean isSetOrderNumber() {
        return this.orderNumber != null;
    }

    public void setOrderNumberIsSet(boolean value) {
        if (!value) {
            this.orderNumber = null;
        }
    }

    public long getCreated() {
        return this.created;
    }

    public void setCreated(long created) {
        this.created = created;
        setCreatedIsSet(true);
    }

    public void unsetCreated() {
        this.__isset_bit_vector.clear(__CREATED_ISSET_ID);
    }

    public boolean isSetCreated() {
        return this.__isset_bit_vector.get(__CREATED_ISSET_ID);
    }

    public void setCreatedIsSet(boolean value) {
        this.__isset_bit_vector.set(__CREATED_ISSET_ID, value);
    }

    public String getItem() {
        return this.item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void unsetItem() {
        this.item = null;
    }

    public boolean isSetItem() {
        return this.item != null;
    }

    public void setItemIsSet(boolean value) {
        if (!value) {
            this.item = null;
        }
    }

    public short getQuantity() {
        return this.quantity;
    }

    public void setQuantity(short quantity) {
        this.quantity = quantity;
        setQuantityIsSet(true);
    }

    public void unsetQuantity() {
        this.__isset_bit_vector.clear(__QUANTITY_ISSET_ID);
    }

    public boolean isSetQuantity() {
        return this.__isset_bit_vector.get(__QUANTITY_ISSET_ID);
    }

    public void setQuantityIsSet(boolean value) {
        this.__isset_bit_vector.set(__QUANTITY_ISSET_ID, value);
    }

    public int getUnitPrice() {
        return this.unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
        setUnitPriceIsSet(true);
    }

    public void unsetUnitPrice() {
        this.__isset_bit_vector.clear(__UNITPRICE_ISSET_ID);
    }

    public boolean isSetUnitPrice() {
        return this.__isset_bit_vector.get(__UNITPRICE_ISSET_ID);
    }

    public void setUnitPriceIsSet(boolean value) {
        this.__isset_bit_vector.set(__UNITPRICE_ISSET_ID, value);
    }

    public long getCharged() {
        return this.charged;
    }

    /**
     * Once its bit is set, charged is emitted by write and shown by toString; unsetCharged stops
     * both.
     */
    public void setCharged(long charged) {
        this.charged = charged;
        setChargedIsSet(true);
    }

    public void unsetCharged() {
        this.__isset_bit_vector.clear(__CHARGED_ISSET_ID);
    }

    public boolean isSetCharged() {
        return this.__isset_bit_vector.get(__CHARGED_ISSET_ID);
    }

    public void setChargedIsSet(boolean value) {
        this.__isset_bit_vector.set(__CHARGED_ISSET_ID, value);
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void unsetCurrency() {
        this.currency = null;
    }

    public boolean isSetCurrency() {
        return this.currency != null;
    }

    public void setCurrencyIsSet(boolean value) {
        if (!value) {
            this.currency = null;
        }
    }

    /**
     * Generic setter keyed by _Fields. A null value unsets the field; otherwise the value is
     * unboxed and passed to the typed setter, which also sets the presence bit. The boxed type
     * must match exactly: ID needs a Long, and passing an Integer throws ClassCastException. A
     * null field makes the enum switch throw NullPointerException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case ID:
                if (value == null) {
                    unsetId();
                    return;
                } else {
                    setId(((Long) value).longValue());
                    return;
                }
            case USER_ID:
                if (value == null) {
                    unsetUserId();
                    return;
                } else {
                    setUserId(((Integer) value).intValue());
                    return;
                }
            case COMMERCE_SERVICE:
                if (value == null) {
                    unsetCommerceService();
                    return;
                } else {
                    setCommerceService((String) value);
                    return;
                }
            case ORDER_NUMBER:
                if (value == null) {
                    unsetOrderNumber();
                    return;
                } else {
                    setOrderNumber((String) value);
                    return;
                }
            case CREATED:
                if (value == null) {
                    unsetCreated();
                    return;
                } else {
                    setCreated(((Long) value).longValue());
                    return;
                }
            case ITEM:
                if (value == null) {
                    unsetItem();
                    return;
                } else {
                    setItem((String) value);
                    return;
                }
            case QUANTITY:
                if (value == null) {
                    unsetQuantity();
                    return;
                } else {
                    setQuantity(((Short) value).shortValue());
                    return;
                }
            case UNIT_PRICE:
                if (value == null) {
                    unsetUnitPrice();
                    return;
                } else {
                    setUnitPrice(((Integer) value).intValue());
                    return;
                }
            case CHARGED:
                if (value == null) {
                    unsetCharged();
                    return;
                } else {
                    setCharged(((Long) value).longValue());
                    return;
                }
            case CURRENCY:
                if (value == null) {
                    unsetCurrency();
                    return;
                } else {
                    setCurrency((String) value);
                    return;
                }
            // Every constant of _Fields has a case above, so this branch is not reached for a
            // non-null field.
            default:
                return;
        }
    }

    /**
     * Translates a raw Thrift id, for example 7 to QUANTITY, and throws IllegalArgumentException
     * for any id outside 1 to 10.
     */
    public void setFieldValue(int fieldID, Object value) {
        setFieldValue(_Fields.findByThriftIdOrThrow(fieldID), value);
    }

    /**
     * Numeric fields come back boxed even when unset, so an unset quantity reads as Short 0.
     * Strings come back as stored, which is null when unset. Use isSet to tell unset from zero.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case ID:
                return new Long(getId());
            case USER_ID:
                return new Integer(getUserId());
            case COMMERCE_SERVICE:
                return getCommerceService();
            case ORDER_NUMBER:
                return getOrderNumber();
            case CREATED:
                return new Long(getCreated());
            case ITEM:
                return getItem();
            case QUANTITY:
                return new Short(getQuantity());
            case UNIT_PRICE:
                return new Integer(getUnitPrice());
            case CHARGED:
                return new Long(getCharged());
            case CURRENCY:
                return getCurrency();
            default:
                throw new IllegalStateException();
        }
    }

    public Object getFieldValue(int fieldId) {
        return getFieldValue(_Fields.findByThriftIdOrThrow(fieldId));
    }

    /**
     * Dispatches to the per-field presence checks: bit lookups for numeric fields and null tests
     * for strings.
     */
    public boolean isSet(_Fields field) {
        switch (field) {
            case ID:
                return isSetId();
            case USER_ID:
                return isSetUserId();
            case COMMERCE_SERVICE:
                return isSetCommerceService();
            case ORDER_NUMBER:
                return isSetOrderNumber();
            case CREATED:
                return isSetCreated();
            case ITEM:
                return isSetItem();
            case QUANTITY:
                return isSetQuantity();
            case UNIT_PRICE:
                return isSetUnitPrice();
            case CHARGED:
                return isSetCharged();
            case CURRENCY:
                return isSetCurrency();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean isSet(int fieldID) {
        return isSet(_Fields.findByThriftIdOrThrow(fieldID));
    }

    /**
     * Rejects null and other types before delegating to the typed overload; subclass instances
     * pass the instanceof test.
     */
    public boolean equals(Object that) {
        if (that == null || !(that instanceof AccountingDetail)) {
            return false;
        }
        return equals((AccountingDetail) that);
    }

    /**
     * Compares fields in Thrift id order and returns false at the first mismatch. For id, userId,
     * created, quantity and unitPrice, the presence flags are fixed at true, so only raw values
     * are compared, whatever their bits. The strings and charged compare presence first: both
     * unset counts as equal, and one unset counts as different.
     */
    public boolean equals(AccountingDetail that) {
        if (that == null) {
            return false;
        }
        boolean this_present_id = true;
        boolean that_present_id = true;
        if ((!this_present_id && !that_present_id) || (this_present_id && that_present_id && this.id == that.id)) {
            boolean this_present_userId = true;
            boolean that_present_userId = true;
            if ((!this_present_userId && !that_present_userId) || (this_present_userId && that_present_userId && this.userId == that.userId)) {
                boolean this_present_commerceService = isSetCommerceService();
                boolean that_present_commerceService = that.isSetCommerceService();
                if ((!this_present_commerceService && !that_present_commerceService) || (this_present_commerceService && that_present_commerceService && this.commerceService.equals(that.commerceService))) {
                    boolean this_present_orderNumber = isSetOrderNumber();
                    boolean that_present_orderNumber = that.isSetOrderNumber();
                    if ((!this_present_orderNumber && !that_present_orderNumber) || (this_present_orderNumber && that_present_orderNumber && this.orderNumber.equals(that.orderNumber))) {
                        boolean this_present_created = true;
                        boolean that_present_created = true;
                        if ((!this_present_created && !that_present_created) || (this_present_created && that_present_created && this.created == that.created)) {
                            boolean this_present_item = isSetItem();
                            boolean that_present_item = that.isSetItem();
                            if ((!this_present_item && !that_present_item) || (this_present_item && that_present_item && this.item.equals(that.item))) {
                                boolean this_present_quantity = true;
                                boolean that_present_quantity = true;
                                if ((!this_present_quantity && !that_present_quantity) || (this_present_quantity && that_present_quantity && this.quantity == that.quantity)) {
                                    boolean this_present_unitPrice = true;
                                    boolean that_present_unitPrice = true;
                                    if ((!this_present_unitPrice && !that_present_unitPrice) || (this_present_unitPrice && that_present_unitPrice && this.unitPrice == that.unitPrice)) {
                                        // Unlike the required numerics above, charged consults its
                                        // bit here, so two records with unset charge are equal
                                        // whatever leftover values they hold.
                                        boolean this_present_charged = isSetCharged();
                                        boolean that_present_charged = that.isSetCharged();
                                        if ((!this_present_charged && !that_present_charged) || (this_present_charged && that_present_charged && this.charged == that.charged)) {
                                            boolean this_present_currency = isSetCurrency();
                                            boolean that_present_currency = that.isSetCurrency();
                                            // Inverted form of the same presence-then-value test.
                                            // It returns false when exactly one side has a
                                            // currency, or when both have one and they differ.
                                            if ((this_present_currency || that_present_currency) && (!this_present_currency || !that_present_currency || !this.currency.equals(that.currency))) {
                                                return false;
                                            }
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Every instance hashes to 0, so any two objects that equals accepts share a hash code.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Orders records field by field in Thrift id order, checking presence first and then value,
     * and returns the first nonzero result. Boolean ordering puts false before true, so a record
     * missing commerceService sorts before one that has it. Numeric values are compared even when
     * both sides are unset. String values are compared only when present, which avoids comparing
     * nulls.
     */
    public int compareTo(AccountingDetail other) {
        // Instances of different runtime classes are ordered by class name instead of by fields. A
        // null argument throws NullPointerException here.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        AccountingDetail typedOther = other;
        int lastComparison = Boolean.valueOf(isSetId()).compareTo(Boolean.valueOf(typedOther.isSetId()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = TBaseHelper.compareTo(this.id, typedOther.id);
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetUserId()).compareTo(Boolean.valueOf(typedOther.isSetUserId()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = TBaseHelper.compareTo(this.userId, typedOther.userId);
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetCommerceService()).compareTo(Boolean.valueOf(typedOther.isSetCommerceService()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Checks only this side, because the presence comparison just above has already made both
        // sides agree.
        lastComparison = isSetCommerceService() ? TBaseHelper.compareTo(this.commerceService, typedOther.commerceService) : 0;
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetOrderNumber()).compareTo(Boolean.valueOf(typedOther.isSetOrderNumber()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = isSetOrderNumber() ? TBaseHelper.compareTo(this.orderNumber, typedOther.orderNumber) : 0;
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetCreated()).compareTo(Boolean.valueOf(typedOther.isSetCreated()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = TBaseHelper.compareTo(this.created, typedOther.created);
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetItem()).compareTo(Boolean.valueOf(typedOther.isSetItem()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = isSetItem() ? TBaseHelper.compareTo(this.item, typedOther.item) : 0;
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetQuantity()).compareTo(Boolean.valueOf(typedOther.isSetQuantity()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Example: set quantities 3 and 5 give a negative result, so the record with 3 sorts
        // first.
        lastComparison = TBaseHelper.compareTo(this.quantity, typedOther.quantity);
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetUnitPrice()).compareTo(Boolean.valueOf(typedOther.isSetUnitPrice()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = TBaseHelper.compareTo(this.unitPrice, typedOther.unitPrice);
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetCharged()).compareTo(Boolean.valueOf(typedOther.isSetCharged()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = TBaseHelper.compareTo(this.charged, typedOther.charged);
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetCurrency()).compareTo(Boolean.valueOf(typedOther.isSetCurrency()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        lastComparison = isSetCurrency() ? TBaseHelper.compareTo(this.currency, typedOther.currency) : 0;
        if (lastComparison != 0) {
            return lastComparison;
        }
        return 0;
    }

    /**
     * Reads fields until the STOP marker and assigns them onto this object without clearing it
     * first. Fields absent from the stream therefore keep whatever values and presence they
     * already had. Numeric fields set their bit as they are read, and strings become present by
     * being non-null.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == TType.STOP) {
                iprot.readStructEnd();
                // Validation runs only after the whole struct is consumed, so a stream missing a
                // required field is read fully and then throws TProtocolException.
                validate();
                return;
            }
            // An unknown id gives null here and falls through to the skip below, so extra fields
            // in the stream are passed over instead of causing a failure.
            _Fields fieldId = _Fields.findByThriftId(schemeField.id);
            if (fieldId != null) {
                switch (fieldId) {
                    case ID:
                        // A known id with an unexpected wire type is skipped, and the field is
                        // left unchanged. For example, id 1 sent as I32 does not set id, and
                        // validate then reports it if it was still unset.
                        if (schemeField.type != TType.I64) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.id = iprot.readI64();
                            setIdIsSet(true);
                            break;
                        }
                    case USER_ID:
                        if (schemeField.type != TType.I32) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.userId = iprot.readI32();
                            setUserIdIsSet(true);
                            break;
                        }
                    case COMMERCE_SERVICE:
                        if (schemeField.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            // The string becomes present simply by being non-null; there is no bit
                            // to set.
                            this.commerceService = iprot.readString();
                            break;
                        }
                    case ORDER_NUMBER:
                        if (schemeField.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.orderNumber = iprot.readString();
                            break;
                        }
                    case CREATED:
                        if (schemeField.type != TType.I64) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.created = iprot.readI64();
                            setCreatedIsSet(true);
                            break;
                        }
                    case ITEM:
                        if (schemeField.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.item = iprot.readString();
                            break;
                        }
                    case QUANTITY:
                        if (schemeField.type != TType.I16) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.quantity = iprot.readI16();
                            setQuantityIsSet(true);
                            break;
                        }
                    case UNIT_PRICE:
                        if (schemeField.type != TType.I32) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.unitPrice = iprot.readI32();
                            setUnitPriceIsSet(true);
                            break;
                        }
                    case CHARGED:
                        if (schemeField.type != TType.I64) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.charged = iprot.readI64();
                            setChargedIsSet(true);
                            break;
                        }
                    case CURRENCY:
                        if (schemeField.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.currency = iprot.readString();
                            break;
                        }
                }
            } else {
                TProtocolUtil.skip(iprot, schemeField.type);
            }
            // Each field, whether read or skipped, is closed before the next readFieldBegin.
            iprot.readFieldEnd();
        }
    }

    /**
     * Emits the struct in Thrift id order. The eight required fields are always written, and the
     * two optional ones only when present.
     */
    public void write(TProtocol oprot) throws TException {
        // Runs before writeStructBegin, so a record missing a required field throws before any of
        // the struct is written.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(ID_FIELD_DESC);
        oprot.writeI64(this.id);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(USER_ID_FIELD_DESC);
        oprot.writeI32(this.userId);
        oprot.writeFieldEnd();
        if (this.commerceService != null) {
            oprot.writeFieldBegin(COMMERCE_SERVICE_FIELD_DESC);
            oprot.writeString(this.commerceService);
            oprot.writeFieldEnd();
        }
        if (this.orderNumber != null) {
            oprot.writeFieldBegin(ORDER_NUMBER_FIELD_DESC);
            oprot.writeString(this.orderNumber);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(CREATED_FIELD_DESC);
        oprot.writeI64(this.created);
        oprot.writeFieldEnd();
        if (this.item != null) {
            oprot.writeFieldBegin(ITEM_FIELD_DESC);
            oprot.writeString(this.item);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(QUANTITY_FIELD_DESC);
        oprot.writeI16(this.quantity);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(UNIT_PRICE_FIELD_DESC);
        oprot.writeI32(this.unitPrice);
        oprot.writeFieldEnd();
        // Written only when its bit is set, so a value left behind by unsetCharged is not sent.
        if (isSetCharged()) {
            oprot.writeFieldBegin(CHARGED_FIELD_DESC);
            oprot.writeI64(this.charged);
            oprot.writeFieldEnd();
        }
        // Both conditions apply the same non-null rule that defines currency's presence.
        if (this.currency != null && isSetCurrency()) {
            oprot.writeFieldBegin(CURRENCY_FIELD_DESC);
            oprot.writeString(this.currency);
            oprot.writeFieldEnd();
        }
        // This STOP marker is what read's loop waits for to end the struct.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Builds text such as AccountingDetail(id:1, userId:2, commerceService:s, orderNumber:o,
     * created:3, item:i, quantity:4, unitPrice:5). Numeric required fields print their raw values
     * even when unset, and null strings print as null. charged and currency appear only when
     * present.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("AccountingDetail(");
        sb.append("id:");
        sb.append(this.id);
        // The flag is reset to false after every field, so the comma separator is appended before
        // each later field.
        boolean first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("userId:");
        sb.append(this.userId);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("commerceService:");
        if (this.commerceService == null) {
            sb.append("null");
        } else {
            sb.append(this.commerceService);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("orderNumber:");
        if (this.orderNumber == null) {
            sb.append("null");
        } else {
            sb.append(this.orderNumber);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("created:");
        sb.append(this.created);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("item:");
        if (this.item == null) {
            sb.append("null");
        } else {
            sb.append(this.item);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("quantity:");
        sb.append(this.quantity);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("unitPrice:");
        sb.append(this.unitPrice);
        first = false;
        if (isSetCharged()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("charged:");
            sb.append(this.charged);
            first = false;
        }
        if (isSetCurrency()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("currency:");
            if (this.currency == null) {
                sb.append("null");
            } else {
                sb.append(this.currency);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks the required fields in Thrift id order and throws TProtocolException for the first
     * one missing. The message names that field and includes toString. charged and currency are
     * not checked.
     */
    public void validate() throws TException {
        if (!isSetId()) {
            throw new TProtocolException("Required field 'id' is unset! Struct:" + toString());
        } else if (!isSetUserId()) {
            throw new TProtocolException("Required field 'userId' is unset! Struct:" + toString());
        } else if (!isSetCommerceService()) {
            throw new TProtocolException("Required field 'commerceService' is unset! Struct:" + toString());
        } else if (!isSetOrderNumber()) {
            throw new TProtocolException("Required field 'orderNumber' is unset! Struct:" + toString());
        } else if (!isSetCreated()) {
            throw new TProtocolException("Required field 'created' is unset! Struct:" + toString());
        } else if (!isSetItem()) {
            throw new TProtocolException("Required field 'item' is unset! Struct:" + toString());
        } else if (!isSetQuantity()) {
            throw new TProtocolException("Required field 'quantity' is unset! Struct:" + toString());
        } else if (!isSetUnitPrice()) {
            throw new TProtocolException("Required field 'unitPrice' is unset! Struct:" + toString());
        }
    }

    /**
     * Maps each struct field to its Thrift id and name, as TFieldIdEnum requires. read,
     * setFieldValue and the other generic accessors resolve ids through it.
     */
    public enum _Fields implements TFieldIdEnum {
        ID((short) 1, "id"),
        USER_ID((short) 2, "userId"),
        COMMERCE_SERVICE((short) 3, "commerceService"),
        ORDER_NUMBER((short) 4, "orderNumber"),
        CREATED((short) 5, "created"),
        ITEM((short) 6, "item"),
        QUANTITY((short) 7, "quantity"),
        UNIT_PRICE((short) 8, "unitPrice"),
        CHARGED((short) 9, "charged"),
        CURRENCY((short) 10, "currency");
        
        /**
         * Lookup tables filled once, in the static block below, from every constant, keyed by
         * Thrift id and by field name.
         */
        private static final Map<Integer, _Fields> byId = new HashMap();
        private static final Map<String, _Fields> byName = new HashMap();
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Walks every constant of the enum, so each id from 1 to 10 and each of the ten names
            // gets an entry.
            Iterator it = EnumSet.allOf(_Fields.class).iterator();
            while (it.hasNext()) {
                _Fields field = (_Fields) it.next();
                byId.put(Integer.valueOf(field.getThriftFieldId()), field);
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for an unknown id; read relies on that to skip fields it does not know.
         */
        public static _Fields findByThriftId(int fieldId) {
            return byId.get(Integer.valueOf(fieldId));
        }

        /**
         * Throwing variant used by the int-keyed accessors; for example, id 11 throws
         * IllegalArgumentException.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Exact, case-sensitive match on the names given to the constants, such as unitPrice; any
         * other spelling returns null.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        /**
         * Each constant stores its id and name, and the getters return them unchanged; for
         * example, CHARGED gives 9 and charged.
         */
        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }
}
