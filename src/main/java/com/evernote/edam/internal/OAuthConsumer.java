/*
 * Holds the settings for one API consumer (key, secret, permission number, and an optional
 * callback base, session duration, request rate and organization) and moves them to and from a
 * Thrift protocol. String fields count as present when non-null. The three primitive fields record
 * presence in one shared BitSet, so every setter, unsetter and isSet method for a primitive must
 * touch the matching bit. read() fills fields by wire id and then calls validate(), while write()
 * calls validate() first, so both throw TProtocolException unless consumerKey, consumerSecret and
 * permissions are present. The _Fields enum maps wire ids and names to fields, and the generic
 * get, set and isSet methods dispatch on it.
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
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * This struct defines information known about a consumer of the EDAM API.
 */
public class OAuthConsumer implements TBase<OAuthConsumer._Fields>, Serializable, Cloneable, Comparable<OAuthConsumer> {
    /**
     * Struct name that write passes to writeStructBegin.
     */
    private static final TStruct STRUCT_DESC = new TStruct("OAuthConsumer");
    /**
     * Each descriptor pairs a field name with its wire type code and field id. The id must match
     * the _Fields constant and the case in read, and the type code must match the TType that read
     * checks for that field, or read skips the value instead of storing it.
     */
    private static final TField CONSUMER_KEY_FIELD_DESC = new TField("consumerKey", (byte)11, (short)1);
    private static final TField CONSUMER_SECRET_FIELD_DESC = new TField("consumerSecret", (byte)11, (short)2);
    private static final TField PERMISSIONS_FIELD_DESC = new TField("permissions", (byte)8, (short)3);
    private static final TField CALLBACK_URL_BASE_FIELD_DESC = new TField("callbackUrlBase", (byte)11, (short)4);
    private static final TField MAX_SESSION_DURATION_FIELD_DESC = new TField("maxSessionDuration", (byte)10, (short)5);
    private static final TField MAX_REQUESTS_PER_MINUTE_FIELD_DESC = new TField("maxRequestsPerMinute", (byte)8, (short)6);
    private static final TField ORGANIZATION_FIELD_DESC = new TField("organization", (byte)11, (short)7);

    /**
     * String fields have no bit in the isset vector: null means absent, and any non-null value,
     * including an empty string, means present.
     */
    private String consumerKey;
    private String consumerSecret;
    /**
     * Primitive fields cannot be null, so their presence lives in __isset_bit_vector. The value
     * alone never tells whether the field was assigned.
     */
    private int permissions;
    private String callbackUrlBase;
    private long maxSessionDuration;
    private int maxRequestsPerMinute;
    private String organization;

    /**
     * Links each field to its wire id and its name. read and the int-based accessors go through
     * these lookups, so a new field needs a constant here as well as cases in every switch.
     */
    public enum _Fields implements TFieldIdEnum {
        /**
         * The API key assigned to this consumer to identify it for the OAuth
         * protocol.
         * 
         */
        CONSUMER_KEY((short)1, "consumerKey"),
        /**
         * The shared secret associated with this consumer's consumerKey
         * 
         */
        CONSUMER_SECRET((short)2, "consumerSecret"),
        /**
         * The set of capabilities that are enabled for a client application
         * that are enabled at this point in time for this consumer.
         * 
         */
        PERMISSIONS((short)3, "permissions"),
        /**
         * The base of a callback URL that the user should be redirected to
         * after a successful authorization.
         * 
         */
        CALLBACK_URL_BASE((short)4, "callbackUrlBase"),
        /**
         * The duration that this consumer would like the session to last.
         * 
         */
        MAX_SESSION_DURATION((short)5, "maxSessionDuration"),
        /**
         * The maximum number of API calls that this consumer expects to make
         * in a minute.
         * 
         */
        MAX_REQUESTS_PER_MINUTE((short)6, "maxRequestsPerMinute"),
        /**
         * If the organization parameter is provided, this specifies the name of the
         * organization the request should be associated with.
         * 
         */
        ORGANIZATION((short)7, "organization");

        /**
         * Both tables are filled once by the static block below and then only read. Ids are
         * widened to int keys so findByThriftId(int) can look them up directly.
         */
        private static final Map<Integer, _Fields> byId = new HashMap<Integer, _Fields>();
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            // Registers every constant under both its id and its name. A duplicate id or name
            // would let the later constant overwrite the earlier one.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byId.put((int)field.getThriftFieldId(), field);
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Returns null for an id with no constant. read relies on that null to skip fields
            // from newer or unknown schemas instead of failing.
            return byId.get(fieldId);
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception
         * if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            // Strict form used by the int overloads of getFieldValue, setFieldValue and isSet. For
            // example, id 8 has no constant and raises IllegalArgumentException with the message
            // "Field 8 doesn't exist!".
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return _thriftId;
        }

        public String getFieldName() {
            return _fieldName;
        }
    }

    // isset id assignments
    private static final int __PERMISSIONS_ISSET_ID = 0;
    private static final int __MAXSESSIONDURATION_ISSET_ID = 1;
    private static final int __MAXREQUESTSPERMINUTE_ISSET_ID = 2;
    /**
     * All bits start false, so a new instance reports permissions, maxSessionDuration and
     * maxRequestsPerMinute as unset even though each holds zero.
     */
    private BitSet __isset_bit_vector = new BitSet(3);

    /**
     * Requirement types here agree with validate(): the three REQUIRED entries are exactly the
     * fields it checks. The map is wrapped as unmodifiable, so callers can read it but not change
     * it.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new EnumMap<_Fields, FieldMetaData>(_Fields.class) {{
    put(_Fields.CONSUMER_KEY, new FieldMetaData("consumerKey", TFieldRequirementType.REQUIRED, 
            new FieldValueMetaData(TType.STRING)));
    put(_Fields.CONSUMER_SECRET, new FieldMetaData("consumerSecret", TFieldRequirementType.REQUIRED, 
            new FieldValueMetaData(TType.STRING)));
    put(_Fields.PERMISSIONS, new FieldMetaData("permissions", TFieldRequirementType.REQUIRED, 
            new FieldValueMetaData(TType.I32)));
    put(_Fields.CALLBACK_URL_BASE, new FieldMetaData("callbackUrlBase", TFieldRequirementType.OPTIONAL, 
            new FieldValueMetaData(TType.STRING)));
    put(_Fields.MAX_SESSION_DURATION, new FieldMetaData("maxSessionDuration", TFieldRequirementType.OPTIONAL, 
            new FieldValueMetaData(TType.I64)));
    put(_Fields.MAX_REQUESTS_PER_MINUTE, new FieldMetaData("maxRequestsPerMinute", TFieldRequirementType.OPTIONAL, 
            new FieldValueMetaData(TType.I32)));
    put(_Fields.ORGANIZATION, new FieldMetaData("organization", TFieldRequirementType.OPTIONAL, 
            new FieldValueMetaData(TType.STRING)));
  }});

    static {
        // Registers this metadata in FieldMetaData's class-keyed table, so generic Thrift code can
        // find the field descriptions from OAuthConsumer.class alone.
        FieldMetaData.addStructMetaDataMap(OAuthConsumer.class, metaDataMap);
    }

    /**
     * Leaves every field absent. validate() and write() fail until the key, the secret and
     * permissions are set.
     */
    public OAuthConsumer() {
    }

    /**
     * Fills the three required fields. Permissions needs its bit set explicitly, because assigning
     * the int alone would leave validate() reporting it as unset.
     */
    public OAuthConsumer(
      String consumerKey,
      String consumerSecret,
      int permissions)
    {
        this();
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.permissions = permissions;
        setPermissionsIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public OAuthConsumer(OAuthConsumer other) {
      // Copies the presence bits exactly by clearing them and then OR-ing in the other's bits. The
      // primitives below are copied unconditionally, so their presence comes only from these bits.
      // Strings are immutable in Java, so sharing the references gives an independent copy.
      __isset_bit_vector.clear();
      __isset_bit_vector.or(other.__isset_bit_vector);
      if (other.isSetConsumerKey()) {
        this.consumerKey = other.consumerKey;
      }
      if (other.isSetConsumerSecret()) {
        this.consumerSecret = other.consumerSecret;
      }
      this.permissions = other.permissions;
      if (other.isSetCallbackUrlBase()) {
        this.callbackUrlBase = other.callbackUrlBase;
      }
      this.maxSessionDuration = other.maxSessionDuration;
      this.maxRequestsPerMinute = other.maxRequestsPerMinute;
      if (other.isSetOrganization()) {
        this.organization = other.organization;
      }
    }

    /**
     * Same result as the copy constructor. This is the form the TBase interface exposes.
     */
    public OAuthConsumer deepCopy() {
      return new OAuthConsumer(this);
    }

    /**
     * Delegates to the copy constructor rather than Object.clone, so it returns the same
     * field-by-field copy as deepCopy.
     */
    @Deprecated
    public OAuthConsumer clone() {
      return new OAuthConsumer(this);
    }

    /**
     * The API key assigned to this consumer to identify it for the OAuth
     * protocol.
     * 
     */
    public String getConsumerKey() {
      return this.consumerKey;
    }

    /**
     * The API key assigned to this consumer to identify it for the OAuth
     * protocol.
     * 
     */
    public void setConsumerKey(String consumerKey) {
      this.consumerKey = consumerKey;
    }

    /**
     * Clearing to null is all "unset" means for a string field.
     */
    public void unsetConsumerKey() {
      this.consumerKey = null;
    }

    // Returns true if field consumerKey is set (has been assigned a value) and false otherwise
    public boolean isSetConsumerKey() {
      return this.consumerKey != null;
    }

    /**
     * Only false has an effect, clearing the key. Passing true cannot mark a null key as present;
     * only a non-null value does that.
     */
    public void setConsumerKeyIsSet(boolean value) {
      if (!value) {
        this.consumerKey = null;
      }
    }

    /**
     * The shared secret associated with this consumer's consumerKey
     * 
     */
    public String getConsumerSecret() {
      return this.consumerSecret;
    }

    /**
     * The shared secret associated with this consumer's consumerKey
     * 
     */
    public void setConsumerSecret(String consumerSecret) {
      this.consumerSecret = consumerSecret;
    }

    /**
     * Setting the secret to null makes isSetConsumerSecret false, and validate() then rejects the
     * object.
     */
    public void unsetConsumerSecret() {
      this.consumerSecret = null;
    }

    // Returns true if field consumerSecret is set (has been assigned a value) and false otherwise
    public boolean isSetConsumerSecret() {
      return this.consumerSecret != null;
    }

    /**
     * As with the key, true is ignored and false clears the value.
     */
    public void setConsumerSecretIsSet(boolean value) {
      if (!value) {
        this.consumerSecret = null;
      }
    }

    /**
     * The set of capabilities that are enabled for a client application
     * that are enabled at this point in time for this consumer.
     * 
     */
    public int getPermissions() {
      return this.permissions;
    }

    /**
     * The set of capabilities that are enabled for a client application
     * that are enabled at this point in time for this consumer.
     * 
     */
    public void setPermissions(int permissions) {
      // Marks the bit along with the value. Without it, validate() would still throw for a missing
      // permissions field and compareTo would treat the field as absent.
      this.permissions = permissions;
      setPermissionsIsSet(true);
    }

    /**
     * Clears only the bit. The old number stays in the field, so getPermissions still returns it,
     * but validate() now fails.
     */
    public void unsetPermissions() {
      __isset_bit_vector.clear(__PERMISSIONS_ISSET_ID);
    }

    // Returns true if field permissions is set (has been assigned a value) and false otherwise
    public boolean isSetPermissions() {
      return __isset_bit_vector.get(__PERMISSIONS_ISSET_ID);
    }

    /**
     * Lets read() and the convenience constructor mark presence after assigning the field
     * directly.
     */
    public void setPermissionsIsSet(boolean value) {
      __isset_bit_vector.set(__PERMISSIONS_ISSET_ID, value);
    }

    /**
     * The base of a callback URL that the user should be redirected to
     * after a successful authorization.
     * 
     */
    public String getCallbackUrlBase() {
      return this.callbackUrlBase;
    }

    /**
     * The base of a callback URL that the user should be redirected to
     * after a successful authorization.
     * 
     */
    public void setCallbackUrlBase(String callbackUrlBase) {
      this.callbackUrlBase = callbackUrlBase;
    }

    public void unsetCallbackUrlBase() {
      this.callbackUrlBase = null;
    }

    // Returns true if field callbackUrlBase is set (has been assigned a value) and false otherwise
    public boolean isSetCallbackUrlBase() {
      return this.callbackUrlBase != null;
    }

    /**
     * False clears the callback base to null, while true has no effect.
     */
    public void setCallbackUrlBaseIsSet(boolean value) {
      if (!value) {
        this.callbackUrlBase = null;
      }
    }

    /**
     * The duration that this consumer would like the session to last.
     * 
     */
    public long getMaxSessionDuration() {
      return this.maxSessionDuration;
    }

    /**
     * The duration that this consumer would like the session to last.
     * 
     */
    public void setMaxSessionDuration(long maxSessionDuration) {
      // Writes the value and marks its bit together, so write() will emit field 5.
      this.maxSessionDuration = maxSessionDuration;
      setMaxSessionDurationIsSet(true);
    }

    /**
     * Clears only the bit, so write() drops field 5. The stored long remains and is still what the
     * getter returns.
     */
    public void unsetMaxSessionDuration() {
      __isset_bit_vector.clear(__MAXSESSIONDURATION_ISSET_ID);
    }

    // Returns true if field maxSessionDuration is set (has been assigned a value) and false otherwise
    public boolean isSetMaxSessionDuration() {
      return __isset_bit_vector.get(__MAXSESSIONDURATION_ISSET_ID);
    }

    public void setMaxSessionDurationIsSet(boolean value) {
      __isset_bit_vector.set(__MAXSESSIONDURATION_ISSET_ID, value);
    }

    /**
     * The maximum number of API calls that this consumer expects to make
     * in a minute.
     * 
     */
    public int getMaxRequestsPerMinute() {
      return this.maxRequestsPerMinute;
    }

    /**
     * The maximum number of API calls that this consumer expects to make
     * in a minute.
     * 
     */
    public void setMaxRequestsPerMinute(int maxRequestsPerMinute) {
      // Same pattern as the other primitives: store the value, then set bit 2 so write() and
      // toString() include it.
      this.maxRequestsPerMinute = maxRequestsPerMinute;
      setMaxRequestsPerMinuteIsSet(true);
    }

    public void unsetMaxRequestsPerMinute() {
      // Clearing bit 2 hides the value from write(), toString(), equals() and compareTo() without
      // zeroing it.
      __isset_bit_vector.clear(__MAXREQUESTSPERMINUTE_ISSET_ID);
    }

    // Returns true if field maxRequestsPerMinute is set (has been assigned a value) and false otherwise
    public boolean isSetMaxRequestsPerMinute() {
      return __isset_bit_vector.get(__MAXREQUESTSPERMINUTE_ISSET_ID);
    }

    public void setMaxRequestsPerMinuteIsSet(boolean value) {
      __isset_bit_vector.set(__MAXREQUESTSPERMINUTE_ISSET_ID, value);
    }

    /**
     * If the organization parameter is provided, this specifies the name of the
     * organization the request should be associated with.
     * 
     */
    public String getOrganization() {
      return this.organization;
    }

    /**
     * If the organization parameter is provided, this specifies the name of the
     * organization the request should be associated with.
     * 
     */
    public void setOrganization(String organization) {
      this.organization = organization;
    }

    public void unsetOrganization() {
      this.organization = null;
    }

    // Returns true if field organization is set (has been assigned a value) and false otherwise
    public boolean isSetOrganization() {
      return this.organization != null;
    }

    public void setOrganizationIsSet(boolean value) {
      // False clears the organization, while true is ignored.
      if (!value) {
        this.organization = null;
      }
    }

    /**
     * Generic setter: null means unset, and any other value is cast to the field's boxed type. A
     * wrong type fails with ClassCastException. For example, passing Integer 5 for
     * MAX_SESSION_DURATION throws, because that case expects a Long.
     */
    public void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case CONSUMER_KEY:
        if (value == null) {
          unsetConsumerKey();
        } else {
          setConsumerKey((String)value);
        }
        break;

      case CONSUMER_SECRET:
        if (value == null) {
          unsetConsumerSecret();
        } else {
          setConsumerSecret((String)value);
        }
        break;

      case PERMISSIONS:
        if (value == null) {
          unsetPermissions();
        } else {
          // Unboxes and goes through setPermissions, so the isset bit is set as well.
          setPermissions((Integer)value);
        }
        break;

      case CALLBACK_URL_BASE:
        if (value == null) {
          unsetCallbackUrlBase();
        } else {
          setCallbackUrlBase((String)value);
        }
        break;

      case MAX_SESSION_DURATION:
        if (value == null) {
          unsetMaxSessionDuration();
        } else {
          setMaxSessionDuration((Long)value);
        }
        break;

      case MAX_REQUESTS_PER_MINUTE:
        if (value == null) {
          unsetMaxRequestsPerMinute();
        } else {
          setMaxRequestsPerMinute((Integer)value);
        }
        break;

      case ORGANIZATION:
        if (value == null) {
          unsetOrganization();
        } else {
          setOrganization((String)value);
        }
        break;

      }
    }

    /**
     * Translates the wire id through findByThriftIdOrThrow, so an unknown id throws before any
     * field is touched.
     */
    public void setFieldValue(int fieldID, Object value) {
      setFieldValue(_Fields.findByThriftIdOrThrow(fieldID), value);
    }

    /**
     * Returns the current value whether or not the field is marked set. A never-assigned primitive
     * comes back as a boxed 0, and a never-assigned string comes back as null.
     */
    public Object getFieldValue(_Fields field) {
      switch (field) {
      case CONSUMER_KEY:
        return getConsumerKey();

      case CONSUMER_SECRET:
        return getConsumerSecret();

      case PERMISSIONS:
        return new Integer(getPermissions());

      case CALLBACK_URL_BASE:
        return getCallbackUrlBase();

      case MAX_SESSION_DURATION:
        return new Long(getMaxSessionDuration());

      case MAX_REQUESTS_PER_MINUTE:
        return new Integer(getMaxRequestsPerMinute());

      case ORGANIZATION:
        return getOrganization();

      }
      throw new IllegalStateException();
    }

    /**
     * Same as the enum version after id lookup. An unknown id throws IllegalArgumentException.
     */
    public Object getFieldValue(int fieldId) {
      return getFieldValue(_Fields.findByThriftIdOrThrow(fieldId));
    }

    /**
     * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
     */
    public boolean isSet(_Fields field) {
      switch (field) {
      case CONSUMER_KEY:
        return isSetConsumerKey();
      case CONSUMER_SECRET:
        return isSetConsumerSecret();
      case PERMISSIONS:
        return isSetPermissions();
      case CALLBACK_URL_BASE:
        return isSetCallbackUrlBase();
      case MAX_SESSION_DURATION:
        return isSetMaxSessionDuration();
      case MAX_REQUESTS_PER_MINUTE:
        return isSetMaxRequestsPerMinute();
      case ORGANIZATION:
        return isSetOrganization();
      }
      throw new IllegalStateException();
    }

    /**
     * Unknown ids raise IllegalArgumentException through findByThriftIdOrThrow.
     */
    public boolean isSet(int fieldID) {
      return isSet(_Fields.findByThriftIdOrThrow(fieldID));
    }

    /**
     * Accepts only OAuthConsumer instances and hands them to the typed overload. Any other type,
     * or null, is unequal.
     */
    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof OAuthConsumer)
        return this.equals((OAuthConsumer)that);
      return false;
    }

    /**
     * Compares field by field in declaration order. Two absent fields match, exactly one present
     * makes the objects unequal, and two present fields must have equal values. For example, two
     * objects whose maxSessionDuration is 100 in one and 200 in the other are still equal when
     * neither has the bit set, since unset fields are not compared.
     */
    public boolean equals(OAuthConsumer that) {
      if (that == null)
        return false;

      boolean this_present_consumerKey = true && this.isSetConsumerKey();
      boolean that_present_consumerKey = true && that.isSetConsumerKey();
      if (this_present_consumerKey || that_present_consumerKey) {
        if (!(this_present_consumerKey && that_present_consumerKey))
          return false;
        if (!this.consumerKey.equals(that.consumerKey))
          return false;
      }

      boolean this_present_consumerSecret = true && this.isSetConsumerSecret();
      boolean that_present_consumerSecret = true && that.isSetConsumerSecret();
      if (this_present_consumerSecret || that_present_consumerSecret) {
        if (!(this_present_consumerSecret && that_present_consumerSecret))
          return false;
        if (!this.consumerSecret.equals(that.consumerSecret))
          return false;
      }

      // Permissions is treated as always present, so the numbers are compared even when one or
      // both isset bits are clear.
      boolean this_present_permissions = true;
      boolean that_present_permissions = true;
      if (this_present_permissions || that_present_permissions) {
        if (!(this_present_permissions && that_present_permissions))
          return false;
        if (this.permissions != that.permissions)
          return false;
      }

      boolean this_present_callbackUrlBase = true && this.isSetCallbackUrlBase();
      boolean that_present_callbackUrlBase = true && that.isSetCallbackUrlBase();
      if (this_present_callbackUrlBase || that_present_callbackUrlBase) {
        if (!(this_present_callbackUrlBase && that_present_callbackUrlBase))
          return false;
        if (!this.callbackUrlBase.equals(that.callbackUrlBase))
          return false;
      }

      // Primitive presence comes from the bit vector. A set field holding 0 differs from an unset
      // one.
      boolean this_present_maxSessionDuration = true && this.isSetMaxSessionDuration();
      boolean that_present_maxSessionDuration = true && that.isSetMaxSessionDuration();
      if (this_present_maxSessionDuration || that_present_maxSessionDuration) {
        if (!(this_present_maxSessionDuration && that_present_maxSessionDuration))
          return false;
        if (this.maxSessionDuration != that.maxSessionDuration)
          return false;
      }

      boolean this_present_maxRequestsPerMinute = true && this.isSetMaxRequestsPerMinute();
      boolean that_present_maxRequestsPerMinute = true && that.isSetMaxRequestsPerMinute();
      if (this_present_maxRequestsPerMinute || that_present_maxRequestsPerMinute) {
        if (!(this_present_maxRequestsPerMinute && that_present_maxRequestsPerMinute))
          return false;
        if (this.maxRequestsPerMinute != that.maxRequestsPerMinute)
          return false;
      }

      boolean this_present_organization = true && this.isSetOrganization();
      boolean that_present_organization = true && that.isSetOrganization();
      if (this_present_organization || that_present_organization) {
        if (!(this_present_organization && that_present_organization))
          return false;
        if (!this.organization.equals(that.organization))
          return false;
      }

      return true;
    }

    /**
     * Every instance gets the same value. That keeps it consistent with equals, which ignores
     * unset fields, but all instances share one hash bucket.
     */
    @Override
    public int hashCode() {
      return 0;
    }

    /**
     * Orders first by class name when the classes differ. It then takes each field in declaration
     * order, comparing presence first (absent sorts before present, since Boolean false orders
     * before true) and then the value. Example: an object without a consumerKey sorts before one
     * with any key. A null other throws NullPointerException at the getClass call.
     */
    @Override
    public int compareTo(OAuthConsumer other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;
      OAuthConsumer typedOther = other;

      // Presence is compared before values, so the values are only examined when both sides agree
      // on whether the field is set.
      lastComparison = Boolean.valueOf(isSetConsumerKey()).compareTo(typedOther.isSetConsumerKey());
      if (lastComparison != 0) {
        return lastComparison;
      }
      lastComparison = TBaseHelper.compareTo(consumerKey, typedOther.consumerKey);
      if (lastComparison != 0) {
        return lastComparison;
      }
      lastComparison = Boolean.valueOf(isSetConsumerSecret()).compareTo(typedOther.isSetConsumerSecret());
      if (lastComparison != 0) {
        return lastComparison;
      }
      lastComparison = TBaseHelper.compareTo(consumerSecret, typedOther.consumerSecret);
      if (lastComparison != 0) {
        return lastComparison;
      }
      lastComparison = Boolean.valueOf(isSetPermissions()).compareTo(typedOther.isSetPermissions());
      if (lastComparison != 0) {
        return lastComparison;
      }
      // Unlike equals, permissions ordering does consult the isset bit, on the line above.
      lastComparison = TBaseHelper.compareTo(permissions, typedOther.permissions);
      if (lastComparison != 0) {
        return lastComparison;
      }
      lastComparison = Boolean.valueOf(isSetCallbackUrlBase()).compareTo(typedOther.isSetCallbackUrlBase());
      if (lastComparison != 0) {
        return lastComparison;
      }
      lastComparison = TBaseHelper.compareTo(callbackUrlBase, typedOther.callbackUrlBase);
      if (lastComparison != 0) {
        return lastComparison;
      }
      lastComparison = Boolean.valueOf(isSetMaxSessionDuration()).compareTo(typedOther.isSetMaxSessionDuration());
      if (lastComparison != 0) {
        return lastComparison;
      }
      lastComparison = TBaseHelper.compareTo(maxSessionDuration, typedOther.maxSessionDuration);
      if (lastComparison != 0) {
        return lastComparison;
      }
      lastComparison = Boolean.valueOf(isSetMaxRequestsPerMinute()).compareTo(typedOther.isSetMaxRequestsPerMinute());
      if (lastComparison != 0) {
        return lastComparison;
      }
      lastComparison = TBaseHelper.compareTo(maxRequestsPerMinute, typedOther.maxRequestsPerMinute);
      if (lastComparison != 0) {
        return lastComparison;
      }
      lastComparison = Boolean.valueOf(isSetOrganization()).compareTo(typedOther.isSetOrganization());
      if (lastComparison != 0) {
        return lastComparison;
      }
      lastComparison = TBaseHelper.compareTo(organization, typedOther.organization);
      if (lastComparison != 0) {
        return lastComparison;
      }
      return 0;
    }

    /**
     * Reads fields until a STOP marker, in any order. Ids that match no constant, and known ids
     * with an unexpected wire type, are skipped. Fields absent from the stream keep whatever this
     * object already held, because nothing is reset first.
     */
    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true)
      {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) { 
          break;
        }
        // A null result marks a field this struct does not define, which is skipped whole through
        // TProtocolUtil.
        _Fields fieldId = _Fields.findByThriftId(field.id);
        if (fieldId == null) {
          TProtocolUtil.skip(iprot, field.type);
        } else {
          switch (fieldId) {
            case CONSUMER_KEY:
              // Type mismatches are skipped rather than treated as errors, so a field sent with
              // the wrong type simply stays at its prior value.
              if (field.type == TType.STRING) {
                this.consumerKey = iprot.readString();
              } else { 
                TProtocolUtil.skip(iprot, field.type);
              }
              break;
            case CONSUMER_SECRET:
              if (field.type == TType.STRING) {
                this.consumerSecret = iprot.readString();
              } else { 
                TProtocolUtil.skip(iprot, field.type);
              }
              break;
            case PERMISSIONS:
              if (field.type == TType.I32) {
                this.permissions = iprot.readI32();
                // Marks presence after the raw assignment. Without it, validate() below would
                // reject a stream that did carry permissions.
                setPermissionsIsSet(true);
              } else { 
                TProtocolUtil.skip(iprot, field.type);
              }
              break;
            case CALLBACK_URL_BASE:
              if (field.type == TType.STRING) {
                this.callbackUrlBase = iprot.readString();
              } else { 
                TProtocolUtil.skip(iprot, field.type);
              }
              break;
            case MAX_SESSION_DURATION:
              if (field.type == TType.I64) {
                this.maxSessionDuration = iprot.readI64();
                // Marks the duration present only when it actually arrived as an I64.
                setMaxSessionDurationIsSet(true);
              } else { 
                TProtocolUtil.skip(iprot, field.type);
              }
              break;
            case MAX_REQUESTS_PER_MINUTE:
              if (field.type == TType.I32) {
                this.maxRequestsPerMinute = iprot.readI32();
                setMaxRequestsPerMinuteIsSet(true);
              } else { 
                TProtocolUtil.skip(iprot, field.type);
              }
              break;
            case ORGANIZATION:
              if (field.type == TType.STRING) {
                this.organization = iprot.readString();
              } else { 
                TProtocolUtil.skip(iprot, field.type);
              }
              break;
          }
          // Closes the field only in the branch that matched a known id.
          iprot.readFieldEnd();
        }
      }
      iprot.readStructEnd();

      // Runs after all fields are stored, so a stream missing a required field throws
      // TProtocolException while this object keeps the fields that were read.
      validate();
    }

    /**
     * Writes fields in id order: strings only when non-null, optional primitives only when their
     * bit is set, and permissions always.
     */
    public void write(TProtocol oprot) throws TException {
      // Runs first, so nothing reaches the protocol when a required field is missing.
      validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (this.consumerKey != null) {
        oprot.writeFieldBegin(CONSUMER_KEY_FIELD_DESC);
        oprot.writeString(this.consumerKey);
        oprot.writeFieldEnd();
      }
      if (this.consumerSecret != null) {
        oprot.writeFieldBegin(CONSUMER_SECRET_FIELD_DESC);
        oprot.writeString(this.consumerSecret);
        oprot.writeFieldEnd();
      }
      // Written unconditionally; validate() above has already ensured its bit is set.
      oprot.writeFieldBegin(PERMISSIONS_FIELD_DESC);
      oprot.writeI32(this.permissions);
      oprot.writeFieldEnd();
      if (this.callbackUrlBase != null) {
        if (isSetCallbackUrlBase()) {
          oprot.writeFieldBegin(CALLBACK_URL_BASE_FIELD_DESC);
          oprot.writeString(this.callbackUrlBase);
          oprot.writeFieldEnd();
        }
      }
      // Optional primitives are emitted only when their isset bit is on, so unset fields never
      // appear on the wire with a default 0.
      if (isSetMaxSessionDuration()) {
        oprot.writeFieldBegin(MAX_SESSION_DURATION_FIELD_DESC);
        oprot.writeI64(this.maxSessionDuration);
        oprot.writeFieldEnd();
      }
      if (isSetMaxRequestsPerMinute()) {
        oprot.writeFieldBegin(MAX_REQUESTS_PER_MINUTE_FIELD_DESC);
        oprot.writeI32(this.maxRequestsPerMinute);
        oprot.writeFieldEnd();
      }
      if (this.organization != null) {
        if (isSetOrganization()) {
          oprot.writeFieldBegin(ORGANIZATION_FIELD_DESC);
          oprot.writeString(this.organization);
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker ends the field list. It is what read's loop waits for to exit.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    /**
     * Always prints the three required fields and then only the optional fields that are set, with
     * first tracking comma placement. Example: key k, secret s, permissions 3 and only
     * maxRequestsPerMinute 60 set give "OAuthConsumer(consumerKey:k, consumerSecret:s,
     * permissions:3, maxRequestsPerMinute:60)".
     */
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("OAuthConsumer(");
      boolean first = true;

      sb.append("consumerKey:");
      if (this.consumerKey == null) {
        sb.append("null");
      } else {
        sb.append(this.consumerKey);
      }
      first = false;
      if (!first) sb.append(", ");
      sb.append("consumerSecret:");
      if (this.consumerSecret == null) {
        sb.append("null");
      } else {
        sb.append(this.consumerSecret);
      }
      first = false;
      if (!first) sb.append(", ");
      sb.append("permissions:");
      sb.append(this.permissions);
      first = false;
      // Optional fields are gated on presence, so an unset string never prints as "null" here.
      if (isSetCallbackUrlBase()) {
        if (!first) sb.append(", ");
        sb.append("callbackUrlBase:");
        if (this.callbackUrlBase == null) {
          sb.append("null");
        } else {
          sb.append(this.callbackUrlBase);
        }
        first = false;
      }
      if (isSetMaxSessionDuration()) {
        if (!first) sb.append(", ");
        sb.append("maxSessionDuration:");
        sb.append(this.maxSessionDuration);
        first = false;
      }
      if (isSetMaxRequestsPerMinute()) {
        if (!first) sb.append(", ");
        sb.append("maxRequestsPerMinute:");
        sb.append(this.maxRequestsPerMinute);
        first = false;
      }
      if (isSetOrganization()) {
        if (!first) sb.append(", ");
        sb.append("organization:");
        if (this.organization == null) {
          sb.append("null");
        } else {
          sb.append(this.organization);
        }
        first = false;
      }
      sb.append(")");
      return sb.toString();
    }

    /**
     * Checks only the three REQUIRED fields, in the order key, secret, permissions, and throws on
     * the first one missing. The message embeds toString(), so it shows the object's current field
     * values.
     */
    public void validate() throws TException {
      // check for required fields
      if (!isSetConsumerKey()) {
        throw new TProtocolException("Required field 'consumerKey' is unset! Struct:" + toString());
      }

      if (!isSetConsumerSecret()) {
        throw new TProtocolException("Required field 'consumerSecret' is unset! Struct:" + toString());
      }

      if (!isSetPermissions()) {
        throw new TProtocolException("Required field 'permissions' is unset! Struct:" + toString());
      }
    }

}
