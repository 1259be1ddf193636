package printer;

import java.io.Closeable;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.CounterSupport;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Stand-in for a network printer's SNMP agent, which can't be had here: snmp4j answering GET
 * requests on 127.0.0.1, UDP 161 (the port the app asks; binding it needs root), with the
 * printer's IEEE-1284 device ID at the PWG PPM-MIB object ppmPrinterIEEE1284DeviceId.1, over v1
 * and v2c (community "public") and v3 (the users that addUser gives, with their authentication
 * and privacy; engine discovery answers anyone). Objects it doesn't hold are answered as missing:
 * noSuchName over v1, noSuchObject over v2c and v3. silence(version) makes it ignore v1 or v2c
 * requests. Its security protocols are its own, not the app's.
 */
public class SnmpAgent implements Closeable {

	public static final OID DEVICE_ID = new OID("1.3.6.1.4.1.2699.1.2.1.2.1.1.3.1");
	/** As a printer's, the engine keeps its ID, and counts its boots, from one agent to the next. */
	private static final OctetString ENGINE_ID = new OctetString(MPv3.createLocalEngineID(new OctetString("SnmpAgent")));
	private static int boots;

	private final Snmp snmp;
	private final USM usm;
	private final String deviceId;
	private final Set<Integer> silent = ConcurrentHashMap.newKeySet();

	/** An agent holding the device ID, or no such object when it is null. */
	public SnmpAgent(String deviceId) throws IOException {
		this.deviceId = deviceId;
		SecurityProtocols protocols = new SecurityProtocols(SecurityProtocols.SecurityProtocolSet.maxCompatibility);
		protocols.addPrivacyProtocol(new Priv3DES());
		usm = new USM(protocols, ENGINE_ID, nextBoots());
		MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(new MPv1());
		dispatcher.addMessageProcessingModel(new MPv2c());
		dispatcher.addMessageProcessingModel(new MPv3(usm.getLocalEngineID().getValue(), null, protocols,
				SecurityModels.getCollection(new SecurityModel[] {usm}), CounterSupport.getInstance()));
		snmp = new Snmp(dispatcher, new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/161")));
		snmp.addCommandResponder(this::answer);
		snmp.listen();
	}

	private static synchronized int nextBoots() {
		return ++boots;
	}

	/** A v3 user; null protocols mean no authentication or no privacy. */
	public void addUser(String name, OID authProtocol, String authPassword, OID privProtocol, String privPassword) {
		usm.addUser(new UsmUser(new OctetString(name), authProtocol, authPassword == null ? null : new OctetString(authPassword),
				privProtocol, privPassword == null ? null : new OctetString(privPassword)));
	}

	/** Ignores the requests of SNMP version 1 or 2 (v2c) from now on. */
	public void silence(int version) {
		silent.add(version);
	}

	private <A extends Address> void answer(CommandResponderEvent<A> event) {
		int model = event.getMessageProcessingModel();
		int version = model == MessageProcessingModel.MPv1 ? 1 : model == MessageProcessingModel.MPv2c ? 2 : 3;
		PDU request = event.getPDU();
		if (request == null || request.getType() != PDU.GET || silent.contains(version)
				|| version < 3 && !"public".equals(new String(event.getSecurityName()))) {
			return;
		}
		PDU response = (PDU) request.clone();
		response.setType(PDU.RESPONSE);
		for (int i = 0; i < response.size(); i++) {
			VariableBinding binding = response.get(i);
			if (binding.getOid().equals(DEVICE_ID) && deviceId != null) {
				binding.setVariable(new OctetString(deviceId));
			} else if (version == 1) {
				response.setErrorStatus(PDU.noSuchName);
				response.setErrorIndex(i + 1);
			} else {
				binding.setVariable(Null.noSuchObject);
			}
		}
		try {
			event.getMessageDispatcher().returnResponsePdu(model, event.getSecurityModel(), event.getSecurityName(),
					event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
		} catch (Exception e) {
			// the requester is gone
		}
		event.setProcessed(true);
	}

	public void close() throws IOException {
		snmp.close();
	}
}
