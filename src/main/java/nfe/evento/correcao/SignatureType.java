/*
 * Maps an xmldsig Signature block: SignedInfo, SignatureValue and KeyInfo, all required and
 * marshalled in that order, plus an optional Id. The referenced types hold the algorithms, the
 * digest, the signature bytes and the certificate.
 */
package nfe.evento.correcao;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Assinatura XML (xmldsig). */
@XmlType(name = "SignatureType", propOrder = {"signedInfo", "signatureValue", "keyInfo"})
public class SignatureType {

    @XmlElement(name = "SignedInfo", required = true)
    public SignedInfoType signedInfo;
    @XmlElement(name = "SignatureValue", required = true)
    public SignatureValueType signatureValue;
    @XmlElement(name = "KeyInfo", required = true)
    public KeyInfoType keyInfo;
    @XmlAttribute(name = "Id")
    public String id;
}
