/*
 * Holds three values, a User struct, an optional list of strings and a required boolean flag, and
 * converts them to and from a Thrift protocol stream. `read` consumes fields by id until the STOP
 * marker, skipping unknown ids and mismatched types, then calls `validate`. `write` calls
 * `validate` before emitting anything. The two object fields count as present when non-null, while
 * the boolean's presence is tracked in a bit vector. That bit must be set, through the boolean
 * constructor, `setEmailConflict` or `read`, or both `write` and `read` end in a
 * TProtocolException.
 */
package com.evernote.edam.internal;

import com.evernote.edam.type.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class CreateUserResult implements TBase<CreateUserResult._Fields>, Serializable, Cloneable, Comparable<CreateUserResult> {
    /**
     * Struct name passed to writeStructBegin in write.
     */
    private static final TStruct STRUCT_DESC = new TStruct("CreateUserResult");
    /**
     * The type bytes are Thrift TType codes (12 struct, 15 list, 2 bool), and the ids 1 to 3 must
     * match the _Fields constants so that read can route incoming fields back.
     */
    private static final TField USER_FIELD_DESC = new TField("user", (byte) 12, (short) 1);
    private static final TField USERNAME_SUGGESTIONS_FIELD_DESC = new TField("usernameSuggestions", (byte) 15, (short) 2);
    private static final TField EMAIL_CONFLICT_FIELD_DESC = new TField("emailConflict", (byte) 2, (short) 3);
    /**
     * The requirement bytes are Thrift requirement codes, where 1 marks emailConflict required and
     * 2 marks the other two optional, and the list element type 11 is string.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new EnumMap<_Fields, FieldMetaData>(_Fields.class) {
        {
            put(_Fields.USER, new FieldMetaData("user", (byte) 2, new StructMetaData((byte) 12, User.class)));
            put(_Fields.USERNAME_SUGGESTIONS, new FieldMetaData("usernameSuggestions", (byte) 2, new ListMetaData((byte) 15, new FieldValueMetaData((byte) 11))));
            put(_Fields.EMAIL_CONFLICT, new FieldMetaData("emailConflict", (byte) 1, new FieldValueMetaData((byte) 2)));
        }
    });
    /**
     * Only the primitive field needs an isset bit. The object fields count as set when they are
     * non-null. The accessors below index the vector through this constant.
     */
    private static final int __EMAILCONFLICT_ISSET_ID = 0;
    /**
     * Sized for a single flag, the one at __EMAILCONFLICT_ISSET_ID; the copy constructor copies it
     * wholesale.
     */
    private BitSet __isset_bit_vector = new BitSet(1);
    private User user;
    private List<String> usernameSuggestions;
    /**
     * A primitive cannot be null, so whether it holds a real value is known only from the bit
     * vector.
     */
    private boolean emailConflict;

    static {
        // Registers the field metadata with Thrift's global per-class registry when the class
        // loads.
        FieldMetaData.addStructMetaDataMap(CreateUserResult.class, metaDataMap);
    }

    public enum _Fields implements TFieldIdEnum {
        USER((short) 1, "user"),
        USERNAME_SUGGESTIONS((short) 2, "usernameSuggestions"),
        EMAIL_CONFLICT((short) 3, "emailConflict");

        /**
         * Both maps are filled once by the static block below, from every enum constant.
         */
        private static final Map<Integer, _Fields> byId = new HashMap();
        private static final Map<String, _Fields> byName = new HashMap();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byId.put(Integer.valueOf(field._thriftId), field);
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for an unknown id; read relies on that null to skip fields it does not
         * know.
         */
        public static _Fields findByThriftId(int fieldId) {
            return byId.get(Integer.valueOf(fieldId));
        }

        /**
         * Used by the int-keyed overloads, so an unknown id such as 9 surfaces as
         * IllegalArgumentException rather than a null switch.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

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

    public CreateUserResult() {
    }

    /**
     * Sets the isset bit as well, so an object built this way passes validate immediately.
     */
    public CreateUserResult(boolean emailConflict) {
        this();
        this.emailConflict = emailConflict;
        setEmailConflictIsSet(true);
    }

    /**
     * Copies the isset bits first, then deep-copies the User through its copy constructor and
     * builds a new list; String elements are immutable, so sharing them does not tie the two
     * copies together.
     */
    public CreateUserResult(CreateUserResult other) {
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetUser()) {
            this.user = new User(other.user);
        }
        if (other.isSetUsernameSuggestions()) {
            List<String> __this__usernameSuggestions = new ArrayList();
            for (String other_element : other.usernameSuggestions) {
                __this__usernameSuggestions.add(other_element);
            }
            this.usernameSuggestions = __this__usernameSuggestions;
        }
        this.emailConflict = other.emailConflict;
    }

    public CreateUserResult deepCopy() {
        return new CreateUserResult(this);
    }

    /**
     * Same result as deepCopy, a new independent copy.
     */
    @Deprecated
    public CreateUserResult clone() {
        return new CreateUserResult(this);
    }

    public User getUser() {
        return this.user;
    }

    /**
     * Passing null here leaves the field unset, since presence is judged by non-null.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public void unsetUser() {
        this.user = null;
    }

    public boolean isSetUser() {
        return this.user != null;
    }

    /**
     * Passing true does nothing; only a non-null value makes the field count as set.
     */
    public void setUserIsSet(boolean value) {
        if (!value) {
            this.user = null;
        }
    }

    /**
     * An absent list reports size 0, whereas the iterator below returns null in that case.
     */
    public int getUsernameSuggestionsSize() {
        return this.usernameSuggestions == null ? 0 : this.usernameSuggestions.size();
    }

    public Iterator<String> getUsernameSuggestionsIterator() {
        return this.usernameSuggestions == null ? null : this.usernameSuggestions.iterator();
    }

    /**
     * Creates the list lazily on first add, so the field becomes set at that point.
     */
    public void addToUsernameSuggestions(String elem) {
        if (this.usernameSuggestions == null) {
            this.usernameSuggestions = new ArrayList();
        }
        this.usernameSuggestions.add(elem);
    }

    public List<String> getUsernameSuggestions() {
        return this.usernameSuggestions;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible here.
     */
    public void setUsernameSuggestions(List<String> usernameSuggestions) {
        this.usernameSuggestions = usernameSuggestions;
    }

    public void unsetUsernameSuggestions() {
        this.usernameSuggestions = null;
    }

    public boolean isSetUsernameSuggestions() {
        return this.usernameSuggestions != null;
    }

    public void setUsernameSuggestionsIsSet(boolean value) {
        if (!value) {
            this.usernameSuggestions = null;
        }
    }

    public boolean isEmailConflict() {
        return this.emailConflict;
    }

    public void setEmailConflict(boolean emailConflict) {
        this.emailConflict = emailConflict;
        // Marks the flag present, so validate accepts the object afterwards.
        setEmailConflictIsSet(true);
    }

    public void unsetEmailConflict() {
        // Only clears the bit; isEmailConflict still returns the last stored value.
        this.__isset_bit_vector.clear(__EMAILCONFLICT_ISSET_ID);
    }

    public boolean isSetEmailConflict() {
        return this.__isset_bit_vector.get(__EMAILCONFLICT_ISSET_ID);
    }

    public void setEmailConflictIsSet(boolean value) {
        this.__isset_bit_vector.set(__EMAILCONFLICT_ISSET_ID, value);
    }

    /**
     * A null value unsets the field; otherwise the value is cast, so a non-Boolean for
     * EMAIL_CONFLICT or a non-User for USER throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case USER:
                if (value == null) {
                    unsetUser();
                    return;
                } else {
                    setUser((User) value);
                    return;
                }
            case USERNAME_SUGGESTIONS:
                if (value == null) {
                    unsetUsernameSuggestions();
                    return;
                } else {
                    setUsernameSuggestions((List) value);
                    return;
                }
            case EMAIL_CONFLICT:
                if (value == null) {
                    unsetEmailConflict();
                    return;
                } else {
                    setEmailConflict(((Boolean) value).booleanValue());
                    return;
                }
            default:
                return;
        }
    }

    public void setFieldValue(int fieldID, Object value) {
        setFieldValue(_Fields.findByThriftIdOrThrow(fieldID), value);
    }

    /**
     * The boolean is boxed, so callers always get a non-null Boolean for EMAIL_CONFLICT whether or
     * not it was set.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case USER:
                return getUser();
            case USERNAME_SUGGESTIONS:
                return getUsernameSuggestions();
            case EMAIL_CONFLICT:
                return new Boolean(isEmailConflict());
            default:
                throw new IllegalStateException();
        }
    }

    public Object getFieldValue(int fieldId) {
        return getFieldValue(_Fields.findByThriftIdOrThrow(fieldId));
    }

    public boolean isSet(_Fields field) {
        switch (field) {
            case USER:
                return isSetUser();
            case USERNAME_SUGGESTIONS:
                return isSetUsernameSuggestions();
            case EMAIL_CONFLICT:
                return isSetEmailConflict();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean isSet(int fieldID) {
        return isSet(_Fields.findByThriftIdOrThrow(fieldID));
    }

    public boolean equals(Object that) {
        if (that == null || !(that instanceof CreateUserResult)) {
            return false;
        }
        return equals((CreateUserResult) that);
    }

    /**
     * For each object field, both absent counts as equal and one absent counts as unequal; the
     * boolean is compared by value alone, ignoring its isset bit.
     */
    public boolean equals(CreateUserResult that) {
        boolean result = false;
        if (that != null) {
            boolean this_present_user = this.user != null;
            boolean that_present_user = that.user != null;
            if ((this_present_user || that_present_user) && (!this_present_user || !that_present_user || !this.user.equals(that.user))) {
                return false;
            }
            boolean this_present_usernameSuggestions = this.usernameSuggestions != null;
            boolean that_present_usernameSuggestions = that.usernameSuggestions != null;
            if ((this_present_usernameSuggestions || that_present_usernameSuggestions) && (!this_present_usernameSuggestions || !that_present_usernameSuggestions || !this.usernameSuggestions.equals(that.usernameSuggestions))) {
                return false;
            }
            // emailConflict is a required field and is always compared
            boolean this_present_emailConflict = true;
            boolean that_present_emailConflict = true;
            if ((this_present_emailConflict || that_present_emailConflict) && (!this_present_emailConflict || !that_present_emailConflict || this.emailConflict != that.emailConflict)) {
                return false;
            }
            result = true;
        }
        return result;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Orders field by field: presence first, where unset sorts before set because false precedes
     * true, then the value. For example, an object with no user sorts before one with a user,
     * whatever the other fields hold.
     */
    public int compareTo(CreateUserResult other) {
        int lastComparison;
        if (getClass().equals(other.getClass())) {
            CreateUserResult typedOther = other;
            lastComparison = Boolean.valueOf(isSetUser()).compareTo(Boolean.valueOf(typedOther.isSetUser()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            // Reached only when both sides agree on presence.
            lastComparison = TBaseHelper.compareTo(this.user, typedOther.user);
            if (lastComparison != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(isSetUsernameSuggestions()).compareTo(Boolean.valueOf(typedOther.isSetUsernameSuggestions()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            lastComparison = TBaseHelper.compareTo(this.usernameSuggestions, typedOther.usernameSuggestions);
            if (lastComparison != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(isSetEmailConflict()).compareTo(Boolean.valueOf(typedOther.isSetEmailConflict()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            lastComparison = TBaseHelper.compareTo(this.emailConflict, typedOther.emailConflict);
            if (lastComparison != 0) {
                return lastComparison;
            }
            return 0;
        }
        // Reached only when the runtime classes differ, in which case the class names decide the
        // order.
        lastComparison = getClass().getName().compareTo(other.getClass().getName());
        if (lastComparison != 0) {
            return lastComparison;
        }
        return 0;
    }

    /**
     * Fields may arrive in any order; each one overwrites the matching member, so a repeated id
     * keeps the last value.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            _Fields fieldId = _Fields.findByThriftId(field.id);
            if (fieldId == null) {
                // unknown field: skip its value and go on with the next one
                TProtocolUtil.skip(iprot, field.type);
                continue;
            }
            int i;
            TList _list0;
            switch (fieldId) {
                case USER:
                    // A field whose type differs from the declared one is skipped whole, which
                    // keeps the stream aligned on the next field header.
                    if (field.type != TType.STRUCT) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.user = new User();
                    this.user.read(iprot);
                    break;
                case USERNAME_SUGGESTIONS:
                    if (field.type != TType.LIST) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    _list0 = iprot.readListBegin();
                    // Preallocates using the element count the stream declares before reading that
                    // many strings.
                    this.usernameSuggestions = new ArrayList(_list0.size);
                    for (i = 0; i < _list0.size; i++) {
                        this.usernameSuggestions.add(iprot.readString());
                    }
                    iprot.readListEnd();
                    break;
                case EMAIL_CONFLICT:
                    if (field.type != TType.BOOL) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.emailConflict = iprot.readBool();
                    // Without this bit, the validate call at the end would reject the struct even
                    // though the value was read.
                    setEmailConflictIsSet(true);
                    break;
                default:
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // A stream that never carried field 3 fails here, after the other fields have already been
        // stored.
        validate();
    }

    public void write(TProtocol oprot) throws TException {
        // Validating first means a struct missing the required flag throws before any bytes are
        // written.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        // Object fields are written only when non-null, so absent optional fields do not appear on
        // the wire.
        if (this.user != null && isSetUser()) {
            oprot.writeFieldBegin(USER_FIELD_DESC);
            this.user.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.usernameSuggestions != null && isSetUsernameSuggestions()) {
            oprot.writeFieldBegin(USERNAME_SUGGESTIONS_FIELD_DESC);
            oprot.writeListBegin(new TList(TType.STRING, this.usernameSuggestions.size()));
            for (String _iter3 : this.usernameSuggestions) {
                oprot.writeString(_iter3);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        // The required flag is written unconditionally; validate has already ensured it was set.
        oprot.writeFieldBegin(EMAIL_CONFLICT_FIELD_DESC);
        oprot.writeBool(this.emailConflict);
        oprot.writeFieldEnd();
        // The STOP marker is what ends the field loop in read.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Object fields appear only when set, and emailConflict is printed regardless of its bit;
     * validate embeds this text in its exception message.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("CreateUserResult(");
        boolean first = true;
        if (isSetUser()) {
            sb.append("user:");
            if (this.user == null) {
                sb.append("null");
            } else {
                sb.append(this.user);
            }
            first = false;
        }
        if (isSetUsernameSuggestions()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("usernameSuggestions:");
            if (this.usernameSuggestions == null) {
                sb.append("null");
            } else {
                sb.append(this.usernameSuggestions);
            }
            first = false;
        }
        if (!first) {
            sb.append(", ");
        }
        sb.append("emailConflict:");
        sb.append(this.emailConflict);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only the required boolean's bit; the two optional fields may be absent.
     */
    public void validate() throws TException {
        if (!isSetEmailConflict()) {
            throw new TProtocolException("Required field 'emailConflict' is unset! Struct:" + toString());
        }
    }
}
