// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.standin;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;

/** Base of the stand-in service clients: one call is one message out and its reply back. */
public abstract class ServiceClient {
	private final TProtocol iprot;
	private final TProtocol oprot;
	private int seqid;

	protected ServiceClient(TProtocol iprot, TProtocol oprot) {
		this.iprot = iprot;
		this.oprot = oprot;
	}

	/**
	 * Sends the arguments (field ids 1 up) and returns the reply's fields: [0] the result, [1..]
	 * the declared exceptions, only one of them set.
	 */
	protected Object[] call(String method, Class<?>[] argTypes, Class<?>[] resultTypes, Object... args) throws TException {
		oprot.writeMessageBegin(new TMessage(method, TMessageType.CALL, ++seqid));
		Wire.writeStruct(oprot, method + "_args", argTypes, args, 1);
		oprot.writeMessageEnd();
		oprot.getTransport().flush();
		TMessage reply = iprot.readMessageBegin();
		if (reply.type != TMessageType.REPLY || !method.equals(reply.name) || reply.seqid != seqid)
			throw new TException(method + ": the reply does not answer the call");
		Object[] result = Wire.readStruct(iprot, resultTypes, 0);
		iprot.readMessageEnd();
		for (Object value : result)
			if (value != null)
				return result;
		throw new TException(method + ": the reply holds no result");
	}
}
