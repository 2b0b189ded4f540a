/*
 * Holds one gift record as a Thrift struct of eighteen optional fields and moves it through a
 * TProtocol. read fills the fields from a stream of field headers until it meets a STOP header.
 * write emits only the fields that are set, in ascending id order, and then a stop marker.
 * Presence is tracked in two ways: the eight int and long fields each have a bit in a shared
 * BitSet, while the ten String fields count as set whenever they are non-null. The isSet, equals,
 * toString and write paths all go by that presence, so a value that is stored but flagged unset is
 * invisible to them. The nested _Fields enum maps numeric ids and names to fields, and the generic
 * setFieldValue, getFieldValue and isSet methods dispatch through it.
 */
package com.evernote.edam.internal;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Implementing TBase lets Thrift protocol code read, write, deep-copy and inspect a Gift by field
 * id. Comparable orders instances field by field, and Serializable lets an instance pass through
 * Java serialization.
 */
public class Gift implements TBase<Gift._Fields>, Serializable, Cloneable, Comparable<Gift> {
  /**
   * Struct header handed to writeStructBegin at the start of write().
   */
  private static final TStruct STRUCT_DESC = new TStruct("Gift");
  /**
   * Each descriptor pairs a field name with a wire type byte and a field id, and write() sends it
   * as the field header. The ids 1 to 18 must stay equal to the ids in _Fields, or read() cannot
   * map incoming headers back to fields. The type byte given for id, userId and recipient is the
   * one read() tests as TType.I32.
   */
  private static final TField ID_FIELD_DESC = new TField("id", (byte)8, (short)1);
  private static final TField USER_ID_FIELD_DESC = new TField("userId", (byte)8, (short)2);
  /**
   * The ten string fields use the type byte that read() tests as TType.STRING. A header arriving
   * with any other type for these ids is skipped rather than read.
   */
  private static final TField PURCHASE_CODE_FIELD_DESC = new TField("purchaseCode", (byte)11, (short)3);
  private static final TField FROM_EMAIL_FIELD_DESC = new TField("fromEmail", (byte)11, (short)4);
  private static final TField FROM_NAME_FIELD_DESC = new TField("fromName", (byte)11, (short)5);
  private static final TField TO_EMAIL_FIELD_DESC = new TField("toEmail", (byte)11, (short)6);
  private static final TField TO_NAME_FIELD_DESC = new TField("toName", (byte)11, (short)7);
  private static final TField CARD_CODE_FIELD_DESC = new TField("cardCode", (byte)11, (short)8);
  private static final TField COMMERCE_SERVICE_FIELD_DESC = new TField("commerceService", (byte)11, (short)9);
  private static final TField ORDER_NUMBER_FIELD_DESC = new TField("orderNumber", (byte)11, (short)10);
  private static final TField SERVICE_SKU_FIELD_DESC = new TField("serviceSku", (byte)11, (short)11);
  private static final TField MESSAGE_FIELD_DESC = new TField("message", (byte)11, (short)12);
  private static final TField RECIPIENT_FIELD_DESC = new TField("recipient", (byte)8, (short)13);
  /**
   * created, purchased, sent, activated and updated use the type byte that read() tests as
   * TType.I64, so they travel as 64-bit values.
   */
  private static final TField CREATED_FIELD_DESC = new TField("created", (byte)10, (short)14);
  private static final TField PURCHASED_FIELD_DESC = new TField("purchased", (byte)10, (short)15);
  private static final TField SENT_FIELD_DESC = new TField("sent", (byte)10, (short)16);
  private static final TField ACTIVATED_FIELD_DESC = new TField("activated", (byte)10, (short)17);
  private static final TField UPDATED_FIELD_DESC = new TField("updated", (byte)10, (short)18);
  /**
   * The accessors below index __isset_bit_vector through these constants.
   */
  private static final int __ID_ISSET_ID = 0;
  /**
   * Bit positions 0 to 7 inside __isset_bit_vector, one for each primitive field. Adding a
   * primitive field needs a new unused index here.
   */
  private static final int __USERID_ISSET_ID = 1;
  private static final int __RECIPIENT_ISSET_ID = 2;
  private static final int __CREATED_ISSET_ID = 3;
  private static final int __PURCHASED_ISSET_ID = 4;
  private static final int __SENT_ISSET_ID = 5;
  private static final int __ACTIVATED_ISSET_ID = 6;
  private static final int __UPDATED_ISSET_ID = 7;
  /**
   * One bit per primitive field, indexed by the constants above. A cleared bit means unset even
   * though the int or long field still holds a number, because primitives cannot be null. Eight
   * bits cover id, userId, recipient and the five long fields. The String fields need no bit.
   */
  private BitSet __isset_bit_vector = new BitSet(8);
  /**
   * Primitive fields start at 0 but report as unset until a setter, setFieldValue or read() raises
   * their bit.
   */
  private int id;
  private int userId;
  /**
   * String fields have no presence bit. null means unset, so assigning null through any path is
   * the same as unsetting the field.
   */
  private String purchaseCode;
  private String fromEmail;
  private String fromName;
  private String toEmail;
  private String toName;
  private String cardCode;
  private String commerceService;
  private String orderNumber;
  private String serviceSku;
  private String message;
  private int recipient;
  private long created;
  private long purchased;
  private long sent;
  private long activated;
  private long updated;
  /**
   * Describes every field by name, requirement byte and value type for Thrift's reflection
   * helpers. The anonymous EnumMap subclass fills itself in an instance initializer before
   * Collections.unmodifiableMap wraps it, so later callers can only read the shared description.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new EnumMap<_Fields, FieldMetaData>(_Fields.class) {
    {
      // Every entry carries the same requirement byte and a value type matching its TField
      // descriptor. validate() enforces none of these requirements.
      put(Gift._Fields.ID, new FieldMetaData("id", (byte)2, new FieldValueMetaData((byte)8)));
      put(Gift._Fields.USER_ID, new FieldMetaData("userId", (byte)2, new FieldValueMetaData((byte)8)));
      put(Gift._Fields.PURCHASE_CODE, new FieldMetaData("purchaseCode", (byte)2, new FieldValueMetaData((byte)11)));
      put(Gift._Fields.FROM_EMAIL, new FieldMetaData("fromEmail", (byte)2, new FieldValueMetaData((byte)11)));
      put(Gift._Fields.FROM_NAME, new FieldMetaData("fromName", (byte)2, new FieldValueMetaData((byte)11)));
      put(Gift._Fields.TO_EMAIL, new FieldMetaData("toEmail", (byte)2, new FieldValueMetaData((byte)11)));
      put(Gift._Fields.TO_NAME, new FieldMetaData("toName", (byte)2, new FieldValueMetaData((byte)11)));
      put(Gift._Fields.CARD_CODE, new FieldMetaData("cardCode", (byte)2, new FieldValueMetaData((byte)11)));
      put(Gift._Fields.COMMERCE_SERVICE, new FieldMetaData("commerceService", (byte)2, new FieldValueMetaData((byte)11)));
      put(Gift._Fields.ORDER_NUMBER, new FieldMetaData("orderNumber", (byte)2, new FieldValueMetaData((byte)11)));
      put(Gift._Fields.SERVICE_SKU, new FieldMetaData("serviceSku", (byte)2, new FieldValueMetaData((byte)11)));
      put(Gift._Fields.MESSAGE, new FieldMetaData("message", (byte)2, new FieldValueMetaData((byte)11)));
      put(Gift._Fields.RECIPIENT, new FieldMetaData("recipient", (byte)2, new FieldValueMetaData((byte)8)));
      put(Gift._Fields.CREATED, new FieldMetaData("created", (byte)2, new FieldValueMetaData((byte)10)));
      put(Gift._Fields.PURCHASED, new FieldMetaData("purchased", (byte)2, new FieldValueMetaData((byte)10)));
      put(Gift._Fields.SENT, new FieldMetaData("sent", (byte)2, new FieldValueMetaData((byte)10)));
      put(Gift._Fields.ACTIVATED, new FieldMetaData("activated", (byte)2, new FieldValueMetaData((byte)10)));
      put(Gift._Fields.UPDATED, new FieldMetaData("updated", (byte)2, new FieldValueMetaData((byte)10)));
    }
  });
  
  static {
    // Registers the map in FieldMetaData's global table keyed by class, so
    // FieldMetaData.getStructMetaDataMap(Gift.class) can return it. Static initialisers run in
    // textual order, so metaDataMap is already built when this line runs once at class
    // initialisation.
    FieldMetaData.addStructMetaDataMap(Gift.class, metaDataMap);
  }
  
  /**
   * Leaves every field unset: all strings are null and all eight presence bits are clear.
   */
  public Gift() {}
  
  /**
   * Clearing and then OR-ing gives this object exactly the other object's bits without sharing its
   * BitSet instance. Later unset calls on either copy therefore do not affect the other.
   */
  public Gift(Gift other) {
    this.__isset_bit_vector.clear();
    this.__isset_bit_vector.or(other.__isset_bit_vector);
    // Primitive values are copied even when their bit is clear, so an unset field carries the
    // other object's stale number across as well.
    this.id = other.id;
    this.userId = other.userId;
    // String references are shared, which is enough because String is immutable. When the source
    // is unset, the target field simply stays null.
    if (other.isSetPurchaseCode())
      this.purchaseCode = other.purchaseCode; 
    if (other.isSetFromEmail())
      this.fromEmail = other.fromEmail; 
    if (other.isSetFromName())
      this.fromName = other.fromName; 
    if (other.isSetToEmail())
      this.toEmail = other.toEmail; 
    if (other.isSetToName())
      this.toName = other.toName; 
    if (other.isSetCardCode())
      this.cardCode = other.cardCode; 
    if (other.isSetCommerceService())
      this.commerceService = other.commerceService; 
    if (other.isSetOrderNumber())
      this.orderNumber = other.orderNumber; 
    if (other.isSetServiceSku())
      this.serviceSku = other.serviceSku; 
    if (other.isSetMessage())
      this.message = other.message; 
    this.recipient = other.recipient;
    this.created = other.created;
    this.purchased = other.purchased;
    this.sent = other.sent;
    this.activated = other.activated;
    this.updated = other.updated;
  }
  
  /**
   * Delegates to the copy constructor. Every field is either a primitive or an immutable String,
   * so the copy and the original cannot change each other.
   */
  public Gift deepCopy() {
    return new Gift(this);
  }
  
  @Deprecated
  public Gift clone() {
    return new Gift(this);
  }
  
  /**
   * Returns the stored number whether or not the field is set. An unset id reads as 0 on a fresh
   * object, or as the last value after unsetId. Call isSetId first when the difference matters.
   */
  public int getId() {
    return this.id;
  }
  
  /**
   * Storing the value and raising the bit happen together, so write(), equals and toString see the
   * field immediately afterwards.
   */
  public void setId(int id) {
    this.id = id;
    setIdIsSet(true);
  }
  
  /**
   * Only clears the bit. The old number stays in id and getId still returns it, but write() and
   * equals ignore it.
   */
  public void unsetId() {
    this.__isset_bit_vector.clear(__ID_ISSET_ID);
  }
  
  public boolean isSetId() {
    return this.__isset_bit_vector.get(__ID_ISSET_ID);
  }
  
  /**
   * read() calls this after assigning id directly. Passing true without assigning a value marks
   * the current number, possibly 0, as present.
   */
  public void setIdIsSet(boolean value) {
    this.__isset_bit_vector.set(__ID_ISSET_ID, value);
  }
  
  /**
   * userId follows the same pattern as id, using bit 1 of the shared BitSet.
   */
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
  
  public String getPurchaseCode() {
    return this.purchaseCode;
  }
  
  /**
   * Passing null here unsets the field, because presence for strings is just a non-null check.
   */
  public void setPurchaseCode(String purchaseCode) {
    this.purchaseCode = purchaseCode;
  }
  
  public void unsetPurchaseCode() {
    this.purchaseCode = null;
  }
  
  /**
   * A non-null check only: an empty string counts as set and is written to the wire.
   */
  public boolean isSetPurchaseCode() {
    return (this.purchaseCode != null);
  }
  
  /**
   * Only false has an effect. true cannot invent a value, so the field stays unset until a
   * non-null string is assigned.
   */
  public void setPurchaseCodeIsSet(boolean value) {
    if (!value)
      this.purchaseCode = null; 
  }
  
  public String getFromEmail() {
    return this.fromEmail;
  }
  
  /**
   * Same rules as setPurchaseCode: null unsets, and any other string, including an empty one,
   * makes the field present.
   */
  public void setFromEmail(String fromEmail) {
    this.fromEmail = fromEmail;
  }
  
  public void unsetFromEmail() {
    this.fromEmail = null;
  }
  
  public boolean isSetFromEmail() {
    return (this.fromEmail != null);
  }
  
  public void setFromEmailIsSet(boolean value) {
    if (!value)
      this.fromEmail = null; 
  }
  
  public String getFromName() {
    return this.fromName;
  }
  
  public void setFromName(String fromName) {
    this.fromName = fromName;
  }
  
  public void unsetFromName() {
    this.fromName = null;
  }
  
  public boolean isSetFromName() {
    return (this.fromName != null);
  }
  
  public void setFromNameIsSet(boolean value) {
    if (!value)
      this.fromName = null; 
  }
  
  public String getToEmail() {
    return this.toEmail;
  }
  
  public void setToEmail(String toEmail) {
    this.toEmail = toEmail;
  }
  
  public void unsetToEmail() {
    this.toEmail = null;
  }
  
  public boolean isSetToEmail() {
    return (this.toEmail != null);
  }
  
  public void setToEmailIsSet(boolean value) {
    if (!value)
      this.toEmail = null; 
  }
  
  public String getToName() {
    return this.toName;
  }
  
  public void setToName(String toName) {
    this.toName = toName;
  }
  
  public void unsetToName() {
    this.toName = null;
  }
  
  public boolean isSetToName() {
    return (this.toName != null);
  }
  
  public void setToNameIsSet(boolean value) {
    if (!value)
      this.toName = null; 
  }
  
  public String getCardCode() {
    return this.cardCode;
  }
  
  public void setCardCode(String cardCode) {
    this.cardCode = cardCode;
  }
  
  public void unsetCardCode() {
    this.cardCode = null;
  }
  
  public boolean isSetCardCode() {
    return (this.cardCode != null);
  }
  
  public void setCardCodeIsSet(boolean value) {
    if (!value)
      this.cardCode = null; 
  }
  
  public String getCommerceService() {
    return this.commerceService;
  }
  
  public void setCommerceService(String commerceService) {
    this.commerceService = commerceService;
  }
  
  public void unsetCommerceService() {
    this.commerceService = null;
  }
  
  public boolean isSetCommerceService() {
    return (this.commerceService != null);
  }
  
  public void setCommerceServiceIsSet(boolean value) {
    if (!value)
      this.commerceService = null; 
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
    return (this.orderNumber != null);
  }
  
  public void setOrderNumberIsSet(boolean value) {
    if (!value)
      this.orderNumber = null; 
  }
  
  public String getServiceSku() {
    return this.serviceSku;
  }
  
  public void setServiceSku(String serviceSku) {
    this.serviceSku = serviceSku;
  }
  
  public void unsetServiceSku() {
    this.serviceSku = null;
  }
  
  public boolean isSetServiceSku() {
    return (this.serviceSku != null);
  }
  
  public void setServiceSkuIsSet(boolean value) {
    if (!value)
      this.serviceSku = null; 
  }
  
  public String getMessage() {
    return this.message;
  }
  
  public void setMessage(String message) {
    this.message = message;
  }
  
  public void unsetMessage() {
    this.message = null;
  }
  
  public boolean isSetMessage() {
    return (this.message != null);
  }
  
  public void setMessageIsSet(boolean value) {
    if (!value)
      this.message = null; 
  }
  
  /**
   * recipient is an int like id, tracked by bit 2. Its getter likewise returns a stale or zero
   * value when the field is unset.
   */
  public int getRecipient() {
    return this.recipient;
  }
  
  public void setRecipient(int recipient) {
    this.recipient = recipient;
    setRecipientIsSet(true);
  }
  
  public void unsetRecipient() {
    this.__isset_bit_vector.clear(__RECIPIENT_ISSET_ID);
  }
  
  public boolean isSetRecipient() {
    return this.__isset_bit_vector.get(__RECIPIENT_ISSET_ID);
  }
  
  public void setRecipientIsSet(boolean value) {
    this.__isset_bit_vector.set(__RECIPIENT_ISSET_ID, value);
  }
  
  /**
   * The five long fields use bits 3 to 7 and behave like the int ones: setters raise the bit, and
   * unset methods clear only the bit.
   */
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
  
  public long getPurchased() {
    return this.purchased;
  }
  
  public void setPurchased(long purchased) {
    this.purchased = purchased;
    setPurchasedIsSet(true);
  }
  
  public void unsetPurchased() {
    this.__isset_bit_vector.clear(__PURCHASED_ISSET_ID);
  }
  
  public boolean isSetPurchased() {
    return this.__isset_bit_vector.get(__PURCHASED_ISSET_ID);
  }
  
  public void setPurchasedIsSet(boolean value) {
    this.__isset_bit_vector.set(__PURCHASED_ISSET_ID, value);
  }
  
  public long getSent() {
    return this.sent;
  }
  
  public void setSent(long sent) {
    this.sent = sent;
    setSentIsSet(true);
  }
  
  public void unsetSent() {
    this.__isset_bit_vector.clear(__SENT_ISSET_ID);
  }
  
  public boolean isSetSent() {
    return this.__isset_bit_vector.get(__SENT_ISSET_ID);
  }
  
  public void setSentIsSet(boolean value) {
    this.__isset_bit_vector.set(__SENT_ISSET_ID, value);
  }
  
  public long getActivated() {
    return this.activated;
  }
  
  public void setActivated(long activated) {
    this.activated = activated;
    setActivatedIsSet(true);
  }
  
  public void unsetActivated() {
    this.__isset_bit_vector.clear(__ACTIVATED_ISSET_ID);
  }
  
  public boolean isSetActivated() {
    return this.__isset_bit_vector.get(__ACTIVATED_ISSET_ID);
  }
  
  public void setActivatedIsSet(boolean value) {
    this.__isset_bit_vector.set(__ACTIVATED_ISSET_ID, value);
  }
  
  public long getUpdated() {
    return this.updated;
  }
  
  public void setUpdated(long updated) {
    this.updated = updated;
    setUpdatedIsSet(true);
  }
  
  public void unsetUpdated() {
    this.__isset_bit_vector.clear(__UPDATED_ISSET_ID);
  }
  
  public boolean isSetUpdated() {
    return this.__isset_bit_vector.get(__UPDATED_ISSET_ID);
  }
  
  public void setUpdatedIsSet(boolean value) {
    this.__isset_bit_vector.set(__UPDATED_ISSET_ID, value);
  }
  
  /**
   * Generic setter keyed by _Fields. null unsets the field; anything else is unboxed and passed to
   * the typed setter, which also marks the field present. The value must be the exact box type:
   * Integer for the three int fields, Long for the five long fields and String for the rest. For
   * example, passing Integer 5 for CREATED throws ClassCastException before anything changes.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
      case ID:
        if (value == null) {
          unsetId();
          break;
        } 
        // An Integer 42 here ends as id 42 with bit 0 set, the same as calling setId(42).
        setId(((Integer)value).intValue());
        break;
      case USER_ID:
        if (value == null) {
          unsetUserId();
          break;
        } 
        setUserId(((Integer)value).intValue());
        break;
      case PURCHASE_CODE:
        if (value == null) {
          unsetPurchaseCode();
          break;
        } 
        setPurchaseCode((String)value);
        break;
      case FROM_EMAIL:
        if (value == null) {
          unsetFromEmail();
          break;
        } 
        setFromEmail((String)value);
        break;
      case FROM_NAME:
        if (value == null) {
          unsetFromName();
          break;
        } 
        setFromName((String)value);
        break;
      case TO_EMAIL:
        if (value == null) {
          unsetToEmail();
          break;
        } 
        setToEmail((String)value);
        break;
      case TO_NAME:
        if (value == null) {
          unsetToName();
          break;
        } 
        setToName((String)value);
        break;
      case CARD_CODE:
        if (value == null) {
          unsetCardCode();
          break;
        } 
        setCardCode((String)value);
        break;
      case COMMERCE_SERVICE:
        if (value == null) {
          unsetCommerceService();
          break;
        } 
        setCommerceService((String)value);
        break;
      case ORDER_NUMBER:
        if (value == null) {
          unsetOrderNumber();
          break;
        } 
        setOrderNumber((String)value);
        break;
      case SERVICE_SKU:
        if (value == null) {
          unsetServiceSku();
          break;
        } 
        setServiceSku((String)value);
        break;
      case MESSAGE:
        if (value == null) {
          unsetMessage();
          break;
        } 
        setMessage((String)value);
        break;
      case RECIPIENT:
        if (value == null) {
          unsetRecipient();
          break;
        } 
        setRecipient(((Integer)value).intValue());
        break;
      case CREATED:
        if (value == null) {
          unsetCreated();
          break;
        } 
        // Here and in the other long cases, a Long is required; a boxed Integer is not widened
        // automatically.
        setCreated(((Long)value).longValue());
        break;
      case PURCHASED:
        if (value == null) {
          unsetPurchased();
          break;
        } 
        setPurchased(((Long)value).longValue());
        break;
      case SENT:
        if (value == null) {
          unsetSent();
          break;
        } 
        setSent(((Long)value).longValue());
        break;
      case ACTIVATED:
        if (value == null) {
          unsetActivated();
          break;
        } 
        setActivated(((Long)value).longValue());
        break;
      case UPDATED:
        if (value == null) {
          unsetUpdated();
          break;
        } 
        setUpdated(((Long)value).longValue());
        break;
    } 
  }
  
  /**
   * Resolves the numeric id first. An id outside 1 to 18, such as 0 or 19, throws
   * IllegalArgumentException and leaves the object unchanged.
   */
  public void setFieldValue(int fieldID, Object value) {
    setFieldValue(_Fields.findByThriftIdOrThrow(fieldID), value);
  }
  
  /**
   * Boxes primitive values and returns them even when the field is unset, so the caller gets a 0
   * or a stale number rather than null. String fields come back as null when unset. Pair this with
   * isSet to tell the two cases apart.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
      case ID:
        return new Integer(getId());
      case USER_ID:
        return new Integer(getUserId());
      case PURCHASE_CODE:
        return getPurchaseCode();
      case FROM_EMAIL:
        return getFromEmail();
      case FROM_NAME:
        return getFromName();
      case TO_EMAIL:
        return getToEmail();
      case TO_NAME:
        return getToName();
      case CARD_CODE:
        return getCardCode();
      case COMMERCE_SERVICE:
        return getCommerceService();
      case ORDER_NUMBER:
        return getOrderNumber();
      case SERVICE_SKU:
        return getServiceSku();
      case MESSAGE:
        return getMessage();
      case RECIPIENT:
        return new Integer(getRecipient());
      case CREATED:
        return new Long(getCreated());
      case PURCHASED:
        return new Long(getPurchased());
      case SENT:
        return new Long(getSent());
      case ACTIVATED:
        return new Long(getActivated());
      case UPDATED:
        return new Long(getUpdated());
    } 
    // Reached only if a _Fields constant has no case above. Every current constant returns
    // earlier.
    throw new IllegalStateException();
  }
  
  /**
   * Id 14, for example, resolves to CREATED and returns a Long.
   */
  public Object getFieldValue(int fieldId) {
    return getFieldValue(_Fields.findByThriftIdOrThrow(fieldId));
  }
  
  /**
   * Dispatches to the per-field presence check: a BitSet bit for primitives and a non-null test
   * for strings.
   */
  public boolean isSet(_Fields field) {
    switch (field) {
      case ID:
        return isSetId();
      case USER_ID:
        return isSetUserId();
      case PURCHASE_CODE:
        return isSetPurchaseCode();
      case FROM_EMAIL:
        return isSetFromEmail();
      case FROM_NAME:
        return isSetFromName();
      case TO_EMAIL:
        return isSetToEmail();
      case TO_NAME:
        return isSetToName();
      case CARD_CODE:
        return isSetCardCode();
      case COMMERCE_SERVICE:
        return isSetCommerceService();
      case ORDER_NUMBER:
        return isSetOrderNumber();
      case SERVICE_SKU:
        return isSetServiceSku();
      case MESSAGE:
        return isSetMessage();
      case RECIPIENT:
        return isSetRecipient();
      case CREATED:
        return isSetCreated();
      case PURCHASED:
        return isSetPurchased();
      case SENT:
        return isSetSent();
      case ACTIVATED:
        return isSetActivated();
      case UPDATED:
        return isSetUpdated();
    } 
    throw new IllegalStateException();
  }
  
  /**
   * Throws IllegalArgumentException for unknown ids, unlike read(), which skips them.
   */
  public boolean isSet(int fieldID) {
    return isSet(_Fields.findByThriftIdOrThrow(fieldID));
  }
  
  /**
   * null and non-Gift arguments compare unequal instead of throwing. Gift arguments go to the
   * typed overload.
   */
  public boolean equals(Object that) {
    if (that == null)
      return false; 
    if (that instanceof Gift)
      return equals((Gift)that); 
    return false;
  }
  
  /**
   * Walks all eighteen fields in id order. Each field must be present in both objects or absent in
   * both, and values are compared only when both have it. Absent primitives skip the value test,
   * so a number left behind by unsetX does not count: two objects with id unset are equal on that
   * field even if one holds 7 and the other 0.
   */
  public boolean equals(Gift that) {
    if (that == null)
      return false; 
    boolean this_present_id = isSetId();
    boolean that_present_id = that.isSetId();
    // This block returns false as soon as exactly one side has the field. Only when both have it
    // does the value comparison run.
    if (this_present_id || that_present_id) {
      if (!this_present_id || !that_present_id)
        return false; 
      if (this.id != that.id)
        return false; 
    } 
    boolean this_present_userId = isSetUserId();
    boolean that_present_userId = that.isSetUserId();
    if (this_present_userId || that_present_userId) {
      if (!this_present_userId || !that_present_userId)
        return false; 
      if (this.userId != that.userId)
        return false; 
    } 
    boolean this_present_purchaseCode = isSetPurchaseCode();
    boolean that_present_purchaseCode = that.isSetPurchaseCode();
    if (this_present_purchaseCode || that_present_purchaseCode) {
      if (!this_present_purchaseCode || !that_present_purchaseCode)
        return false; 
      // The presence test just above ensures both strings are non-null at this point, so
      // String.equals cannot throw.
      if (!this.purchaseCode.equals(that.purchaseCode))
        return false; 
    } 
    boolean this_present_fromEmail = isSetFromEmail();
    boolean that_present_fromEmail = that.isSetFromEmail();
    if (this_present_fromEmail || that_present_fromEmail) {
      if (!this_present_fromEmail || !that_present_fromEmail)
        return false; 
      if (!this.fromEmail.equals(that.fromEmail))
        return false; 
    } 
    boolean this_present_fromName = isSetFromName();
    boolean that_present_fromName = that.isSetFromName();
    if (this_present_fromName || that_present_fromName) {
      if (!this_present_fromName || !that_present_fromName)
        return false; 
      if (!this.fromName.equals(that.fromName))
        return false; 
    } 
    boolean this_present_toEmail = isSetToEmail();
    boolean that_present_toEmail = that.isSetToEmail();
    if (this_present_toEmail || that_present_toEmail) {
      if (!this_present_toEmail || !that_present_toEmail)
        return false; 
      if (!this.toEmail.equals(that.toEmail))
        return false; 
    } 
    boolean this_present_toName = isSetToName();
    boolean that_present_toName = that.isSetToName();
    if (this_present_toName || that_present_toName) {
      if (!this_present_toName || !that_present_toName)
        return false; 
      if (!this.toName.equals(that.toName))
        return false; 
    } 
    boolean this_present_cardCode = isSetCardCode();
    boolean that_present_cardCode = that.isSetCardCode();
    if (this_present_cardCode || that_present_cardCode) {
      if (!this_present_cardCode || !that_present_cardCode)
        return false; 
      if (!this.cardCode.equals(that.cardCode))
        return false; 
    } 
    boolean this_present_commerceService = isSetCommerceService();
    boolean that_present_commerceService = that.isSetCommerceService();
    if (this_present_commerceService || that_present_commerceService) {
      if (!this_present_commerceService || !that_present_commerceService)
        return false; 
      if (!this.commerceService.equals(that.commerceService))
        return false; 
    } 
    boolean this_present_orderNumber = isSetOrderNumber();
    boolean that_present_orderNumber = that.isSetOrderNumber();
    if (this_present_orderNumber || that_present_orderNumber) {
      if (!this_present_orderNumber || !that_present_orderNumber)
        return false; 
      if (!this.orderNumber.equals(that.orderNumber))
        return false; 
    } 
    boolean this_present_serviceSku = isSetServiceSku();
    boolean that_present_serviceSku = that.isSetServiceSku();
    if (this_present_serviceSku || that_present_serviceSku) {
      if (!this_present_serviceSku || !that_present_serviceSku)
        return false; 
      if (!this.serviceSku.equals(that.serviceSku))
        return false; 
    } 
    boolean this_present_message = isSetMessage();
    boolean that_present_message = that.isSetMessage();
    if (this_present_message || that_present_message) {
      if (!this_present_message || !that_present_message)
        return false; 
      if (!this.message.equals(that.message))
        return false; 
    } 
    boolean this_present_recipient = isSetRecipient();
    boolean that_present_recipient = that.isSetRecipient();
    if (this_present_recipient || that_present_recipient) {
      if (!this_present_recipient || !that_present_recipient)
        return false; 
      if (this.recipient != that.recipient)
        return false; 
    } 
    boolean this_present_created = isSetCreated();
    boolean that_present_created = that.isSetCreated();
    if (this_present_created || that_present_created) {
      if (!this_present_created || !that_present_created)
        return false; 
      if (this.created != that.created)
        return false; 
    } 
    boolean this_present_purchased = isSetPurchased();
    boolean that_present_purchased = that.isSetPurchased();
    if (this_present_purchased || that_present_purchased) {
      if (!this_present_purchased || !that_present_purchased)
        return false; 
      if (this.purchased != that.purchased)
        return false; 
    } 
    boolean this_present_sent = isSetSent();
    boolean that_present_sent = that.isSetSent();
    if (this_present_sent || that_present_sent) {
      if (!this_present_sent || !that_present_sent)
        return false; 
      if (this.sent != that.sent)
        return false; 
    } 
    boolean this_present_activated = isSetActivated();
    boolean that_present_activated = that.isSetActivated();
    if (this_present_activated || that_present_activated) {
      if (!this_present_activated || !that_present_activated)
        return false; 
      if (this.activated != that.activated)
        return false; 
    } 
    boolean this_present_updated = isSetUpdated();
    boolean that_present_updated = that.isSetUpdated();
    if (this_present_updated || that_present_updated) {
      if (!this_present_updated || !that_present_updated)
        return false; 
      if (this.updated != that.updated)
        return false; 
    } 
    return true;
  }
  
  /**
   * Returns the same constant for every instance. This keeps it consistent with equals(Gift)
   * whatever fields are set or unset.
   */
  public int hashCode() {
    return 0;
  }
  
  /**
   * Orders by fields in id order and stops at the first difference. For each field, presence is
   * compared first, and Boolean ordering puts unset before set. Then the values are compared
   * through TBaseHelper. For example, a with id unset against b with id 3 gives a negative result
   * at the presence step, and ids 2 against 5 give a negative result at the value step.
   */
  public int compareTo(Gift other) {
    int lastComparison = 0;
    Gift typedOther = other;
    // When the other object's runtime class differs, for example a subclass, the class names alone
    // decide the order and no field is examined.
    if (!getClass().equals(other.getClass()))
      return getClass().getName().compareTo(other.getClass().getName()); 
    // false compares below true, so an object lacking a field sorts ahead of one that has it.
    lastComparison = Boolean.valueOf(isSetId()).compareTo(Boolean.valueOf(typedOther.isSetId()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.id, typedOther.id);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetUserId()).compareTo(Boolean.valueOf(typedOther.isSetUserId()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.userId, typedOther.userId);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetPurchaseCode()).compareTo(Boolean.valueOf(typedOther.isSetPurchaseCode()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.purchaseCode, typedOther.purchaseCode);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetFromEmail()).compareTo(Boolean.valueOf(typedOther.isSetFromEmail()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.fromEmail, typedOther.fromEmail);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetFromName()).compareTo(Boolean.valueOf(typedOther.isSetFromName()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.fromName, typedOther.fromName);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetToEmail()).compareTo(Boolean.valueOf(typedOther.isSetToEmail()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.toEmail, typedOther.toEmail);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetToName()).compareTo(Boolean.valueOf(typedOther.isSetToName()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.toName, typedOther.toName);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetCardCode()).compareTo(Boolean.valueOf(typedOther.isSetCardCode()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.cardCode, typedOther.cardCode);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetCommerceService()).compareTo(Boolean.valueOf(typedOther.isSetCommerceService()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.commerceService, typedOther.commerceService);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetOrderNumber()).compareTo(Boolean.valueOf(typedOther.isSetOrderNumber()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.orderNumber, typedOther.orderNumber);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetServiceSku()).compareTo(Boolean.valueOf(typedOther.isSetServiceSku()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.serviceSku, typedOther.serviceSku);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetMessage()).compareTo(Boolean.valueOf(typedOther.isSetMessage()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.message, typedOther.message);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetRecipient()).compareTo(Boolean.valueOf(typedOther.isSetRecipient()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.recipient, typedOther.recipient);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetCreated()).compareTo(Boolean.valueOf(typedOther.isSetCreated()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.created, typedOther.created);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetPurchased()).compareTo(Boolean.valueOf(typedOther.isSetPurchased()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.purchased, typedOther.purchased);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetSent()).compareTo(Boolean.valueOf(typedOther.isSetSent()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.sent, typedOther.sent);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetActivated()).compareTo(Boolean.valueOf(typedOther.isSetActivated()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.activated, typedOther.activated);
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = Boolean.valueOf(isSetUpdated()).compareTo(Boolean.valueOf(typedOther.isSetUpdated()));
    if (lastComparison != 0)
      return lastComparison; 
    lastComparison = TBaseHelper.compareTo(this.updated, typedOther.updated);
    if (lastComparison != 0)
      return lastComparison; 
    return 0;
  }
  
  /**
   * Reads field headers until a STOP header. Each recognised field with the expected wire type is
   * assigned, and primitive fields also get their presence bit. Fields are not cleared first, so
   * reading into a used object keeps earlier values for fields absent from the stream. validate()
   * runs only after readStructEnd has consumed the whole struct.
   */
  public void read(TProtocol iprot) throws TException {
    TField field;
    iprot.readStructBegin();
    while (true) {
      field = iprot.readFieldBegin();
      // The STOP header written by write() ends the loop. Without one, the loop keeps asking the
      // protocol for more headers.
      if (field.type == TType.STOP)
        break; 
      // Unknown ids, for example 25, return null and are skipped with TProtocolUtil.skip. This
      // consumes their payload so the next header is read from the right position.
      _Fields fieldId = _Fields.findByThriftId(field.id);
      if (fieldId == null) {
        TProtocolUtil.skip(iprot, field.type);
        continue;
      } 
      switch (fieldId) {
        case ID:
          // A known id arriving with an unexpected wire type is skipped too. The field and its bit
          // are left exactly as they were before the read.
          if (field.type == TType.I32) {
            this.id = iprot.readI32();
            setIdIsSet(true);
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case USER_ID:
          if (field.type == TType.I32) {
            this.userId = iprot.readI32();
            setUserIdIsSet(true);
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case PURCHASE_CODE:
          if (field.type == TType.STRING) {
            // String fields need no bit: the assigned string itself marks the field as set.
            this.purchaseCode = iprot.readString();
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case FROM_EMAIL:
          if (field.type == TType.STRING) {
            this.fromEmail = iprot.readString();
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case FROM_NAME:
          if (field.type == TType.STRING) {
            this.fromName = iprot.readString();
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case TO_EMAIL:
          if (field.type == TType.STRING) {
            this.toEmail = iprot.readString();
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case TO_NAME:
          if (field.type == TType.STRING) {
            this.toName = iprot.readString();
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case CARD_CODE:
          if (field.type == TType.STRING) {
            this.cardCode = iprot.readString();
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case COMMERCE_SERVICE:
          if (field.type == TType.STRING) {
            this.commerceService = iprot.readString();
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case ORDER_NUMBER:
          if (field.type == TType.STRING) {
            this.orderNumber = iprot.readString();
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case SERVICE_SKU:
          if (field.type == TType.STRING) {
            this.serviceSku = iprot.readString();
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case MESSAGE:
          if (field.type == TType.STRING) {
            this.message = iprot.readString();
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case RECIPIENT:
          if (field.type == TType.I32) {
            this.recipient = iprot.readI32();
            setRecipientIsSet(true);
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case CREATED:
          if (field.type == TType.I64) {
            this.created = iprot.readI64();
            setCreatedIsSet(true);
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case PURCHASED:
          if (field.type == TType.I64) {
            this.purchased = iprot.readI64();
            setPurchasedIsSet(true);
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case SENT:
          if (field.type == TType.I64) {
            this.sent = iprot.readI64();
            setSentIsSet(true);
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case ACTIVATED:
          if (field.type == TType.I64) {
            this.activated = iprot.readI64();
            setActivatedIsSet(true);
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
        case UPDATED:
          if (field.type == TType.I64) {
            this.updated = iprot.readI64();
            setUpdatedIsSet(true);
            break;
          } 
          TProtocolUtil.skip(iprot, field.type);
          break;
      } 
      // Called for every header except STOP, including skipped ones, to keep the protocol's begin
      // and end calls balanced.
      iprot.readFieldEnd();
    } 
    iprot.readStructEnd();
    // validate() throws nothing here, so any mix of present and absent fields is accepted.
    validate();
  }
  
  /**
   * Validates, then emits a header and a value only for set fields, in ascending id order 1 to 18.
   * Unset fields are omitted entirely, so a reader sees them as absent rather than as 0 or null.
   * The trailing writeFieldStop is what ends the read loop on the other side.
   */
  public void write(TProtocol oprot) throws TException {
    validate();
    oprot.writeStructBegin(STRUCT_DESC);
    // The bit, not the stored number, decides inclusion: an id unset after setId(9) is not written
    // at all.
    if (isSetId()) {
      oprot.writeFieldBegin(ID_FIELD_DESC);
      oprot.writeI32(this.id);
      oprot.writeFieldEnd();
    } 
    if (isSetUserId()) {
      oprot.writeFieldBegin(USER_ID_FIELD_DESC);
      oprot.writeI32(this.userId);
      oprot.writeFieldEnd();
    } 
    if (this.purchaseCode != null && isSetPurchaseCode()) {
      oprot.writeFieldBegin(PURCHASE_CODE_FIELD_DESC);
      oprot.writeString(this.purchaseCode);
      oprot.writeFieldEnd();
    } 
    if (this.fromEmail != null && isSetFromEmail()) {
      oprot.writeFieldBegin(FROM_EMAIL_FIELD_DESC);
      oprot.writeString(this.fromEmail);
      oprot.writeFieldEnd();
    } 
    if (this.fromName != null && isSetFromName()) {
      oprot.writeFieldBegin(FROM_NAME_FIELD_DESC);
      oprot.writeString(this.fromName);
      oprot.writeFieldEnd();
    } 
    if (this.toEmail != null && isSetToEmail()) {
      oprot.writeFieldBegin(TO_EMAIL_FIELD_DESC);
      oprot.writeString(this.toEmail);
      oprot.writeFieldEnd();
    } 
    if (this.toName != null && isSetToName()) {
      oprot.writeFieldBegin(TO_NAME_FIELD_DESC);
      oprot.writeString(this.toName);
      oprot.writeFieldEnd();
    } 
    if (this.cardCode != null && isSetCardCode()) {
      oprot.writeFieldBegin(CARD_CODE_FIELD_DESC);
      oprot.writeString(this.cardCode);
      oprot.writeFieldEnd();
    } 
    if (this.commerceService != null && isSetCommerceService()) {
      oprot.writeFieldBegin(COMMERCE_SERVICE_FIELD_DESC);
      oprot.writeString(this.commerceService);
      oprot.writeFieldEnd();
    } 
    if (this.orderNumber != null && isSetOrderNumber()) {
      oprot.writeFieldBegin(ORDER_NUMBER_FIELD_DESC);
      oprot.writeString(this.orderNumber);
      oprot.writeFieldEnd();
    } 
    if (this.serviceSku != null && isSetServiceSku()) {
      oprot.writeFieldBegin(SERVICE_SKU_FIELD_DESC);
      oprot.writeString(this.serviceSku);
      oprot.writeFieldEnd();
    } 
    if (this.message != null && isSetMessage()) {
      oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
      oprot.writeString(this.message);
      oprot.writeFieldEnd();
    } 
    if (isSetRecipient()) {
      oprot.writeFieldBegin(RECIPIENT_FIELD_DESC);
      oprot.writeI32(this.recipient);
      oprot.writeFieldEnd();
    } 
    // The five long fields go out with writeI64, matching the I64 type check in read().
    if (isSetCreated()) {
      oprot.writeFieldBegin(CREATED_FIELD_DESC);
      oprot.writeI64(this.created);
      oprot.writeFieldEnd();
    } 
    if (isSetPurchased()) {
      oprot.writeFieldBegin(PURCHASED_FIELD_DESC);
      oprot.writeI64(this.purchased);
      oprot.writeFieldEnd();
    } 
    if (isSetSent()) {
      oprot.writeFieldBegin(SENT_FIELD_DESC);
      oprot.writeI64(this.sent);
      oprot.writeFieldEnd();
    } 
    if (isSetActivated()) {
      oprot.writeFieldBegin(ACTIVATED_FIELD_DESC);
      oprot.writeI64(this.activated);
      oprot.writeFieldEnd();
    } 
    if (isSetUpdated()) {
      oprot.writeFieldBegin(UPDATED_FIELD_DESC);
      oprot.writeI64(this.updated);
      oprot.writeFieldEnd();
    } 
    // The stop marker is required. Without it, a reader would treat whatever follows as another
    // field header.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
  
  /**
   * Lists only set fields as name:value pairs inside Gift( and ). For example, id 5 plus message
   * "hi" gives Gift(id:5, message:hi), and a fresh object gives Gift().
   */
  public String toString() {
    StringBuilder sb = new StringBuilder("Gift(");
    // Stays true until something is appended, so ", " is written only before the second and later
    // entries.
    boolean first = true;
    if (isSetId()) {
      sb.append("id:");
      sb.append(this.id);
      first = false;
    } 
    if (isSetUserId()) {
      if (!first)
        sb.append(", "); 
      sb.append("userId:");
      sb.append(this.userId);
      first = false;
    } 
    if (isSetPurchaseCode()) {
      if (!first)
        sb.append(", "); 
      sb.append("purchaseCode:");
      if (this.purchaseCode == null) {
        sb.append("null");
      } else {
        sb.append(this.purchaseCode);
      } 
      first = false;
    } 
    if (isSetFromEmail()) {
      if (!first)
        sb.append(", "); 
      sb.append("fromEmail:");
      if (this.fromEmail == null) {
        sb.append("null");
      } else {
        sb.append(this.fromEmail);
      } 
      first = false;
    } 
    if (isSetFromName()) {
      if (!first)
        sb.append(", "); 
      sb.append("fromName:");
      if (this.fromName == null) {
        sb.append("null");
      } else {
        sb.append(this.fromName);
      } 
      first = false;
    } 
    if (isSetToEmail()) {
      if (!first)
        sb.append(", "); 
      sb.append("toEmail:");
      if (this.toEmail == null) {
        sb.append("null");
      } else {
        sb.append(this.toEmail);
      } 
      first = false;
    } 
    if (isSetToName()) {
      if (!first)
        sb.append(", "); 
      sb.append("toName:");
      if (this.toName == null) {
        sb.append("null");
      } else {
        sb.append(this.toName);
      } 
      first = false;
    } 
    if (isSetCardCode()) {
      if (!first) sb.append(", "); 
      sb.append("cardCode:");
      if (this.cardCode == null) {
        sb.append("null");
      } else {
        sb.append(this.cardCode);
      } 
      first = false;
    } 
    if (isSetCommerceService()) {
      if (!first)
        sb.append(", "); 
      sb.append("commerceService:");
      if (this.commerceService == null) {
        sb.append("null");
      } else {
        sb.append(this.commerceService);
      } 
      first = false;
    } 
    if (isSetOrderNumber()) {
      if (!first)
        sb.append(", "); 
      sb.append("orderNumber:");
      if (this.orderNumber == null) {
        sb.append("null");
      } else {
        sb.append(this.orderNumber);
      } 
      first = false;
    } 
    if (isSetServiceSku()) {
      if (!first)
        sb.append(", "); 
      sb.append("serviceSku:");
      if (this.serviceSku == null) {
        sb.append("null");
      } else {
        sb.append(this.serviceSku);
      } 
      first = false;
    } 
    if (isSetMessage()) {
      if (!first) sb.append(", "); 
      sb.append("message:");
      if (this.message == null) {
        sb.append("null");
      } else {
        sb.append(this.message);
      } 
      first = false;
    } 
    if (isSetRecipient()) {
      if (!first) sb.append(", "); 
      sb.append("recipient:");
      sb.append(this.recipient);
      first = false;
    } 
    if (isSetCreated()) {
      if (!first) sb.append(", "); 
      sb.append("created:");
      sb.append(this.created);
      first = false;
    } 
    if (isSetPurchased()) {
      if (!first) sb.append(", "); 
      sb.append("purchased:");
      sb.append(this.purchased);
      first = false;
    } 
    if (isSetSent()) {
      if (!first) sb.append(", "); 
      sb.append("sent:");
      sb.append(this.sent);
      first = false;
    } 
    if (isSetActivated()) {
      if (!first) sb.append(", "); 
      sb.append("activated:");
      sb.append(this.activated);
      first = false;
    } 
    // Last field, so first is not updated: nothing follows that would need a separator.
    if (isSetUpdated()) {
      if (!first) sb.append(", "); 
      sb.append("updated:");
      sb.append(this.updated);
    } 
    sb.append(")");
    return sb.toString();
  }
  
  /**
   * Checks nothing, so both read and write accept any combination of set and unset fields.
   */
  public void validate() throws TException {}
  
  /**
   * Names each field with its wire id and field name. The ids must equal those in the TField
   * descriptors and in the read() switch, because all three are matched by number.
   */
  public enum _Fields implements TFieldIdEnum {
    ID((short)1, "id"),
    USER_ID((short)2, "userId"),
    PURCHASE_CODE((short)3, "purchaseCode"),
    FROM_EMAIL((short)4, "fromEmail"),
    FROM_NAME((short)5, "fromName"),
    TO_EMAIL((short)6, "toEmail"),
    TO_NAME((short)7, "toName"),
    CARD_CODE((short)8, "cardCode"),
    COMMERCE_SERVICE((short)9, "commerceService"),
    ORDER_NUMBER((short)10, "orderNumber"),
    SERVICE_SKU((short)11, "serviceSku"),
    MESSAGE((short)12, "message"),
    RECIPIENT((short)13, "recipient"),
    CREATED((short)14, "created"),
    PURCHASED((short)15, "purchased"),
    SENT((short)16, "sent"),
    ACTIVATED((short)17, "activated"),
    UPDATED((short)18, "updated");
    
    /**
     * Lookup tables filled once by the static block below, after all constants exist. They are
     * plain HashMaps and are only read after class initialisation completes.
     */
    private static final Map<Integer, _Fields> byId = new HashMap<Integer, _Fields>();
    
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
    
    static {
      // EnumSet.allOf iterates in declaration order, though order does not matter here because ids
      // and names are all distinct.
      for (_Fields field : EnumSet.<_Fields>allOf(_Fields.class)) {
        // The short id is widened to int before boxing, so the keys are Integer and match the
        // Integer.valueOf(int) lookup in findByThriftId. A Short key would never equal those
        // lookups.
        byId.put(Integer.valueOf(field._thriftId), field);
        byName.put(field.getFieldName(), field);
      } 
    }
    
    private final short _thriftId;
    
    private final String _fieldName;
    
    /**
     * Returns null for unknown ids, which read() relies on to skip fields. For example, 12 gives
     * MESSAGE and 0 gives null.
     */
    public static _Fields findByThriftId(int fieldId) {
      return byId.get(Integer.valueOf(fieldId));
    }
    
    /**
     * Strict variant used by the generic accessors. It throws IllegalArgumentException with the id
     * in the message instead of returning null.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null)
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!"); 
      return fields;
    }
    
    /**
     * Exact, case-sensitive lookup on the field name: "toEmail" finds TO_EMAIL, but "toemail"
     * returns null.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }
    
    _Fields(short thriftId, String fieldName) {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }
    
    /**
     * The short id sent in the field header on the wire.
     */
    public short getThriftFieldId() {
      return this._thriftId;
    }
    
    public String getFieldName() {
      return this._fieldName;
    }
  }
}
