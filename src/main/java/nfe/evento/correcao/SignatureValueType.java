/*
 * Holds the signature bytes as the element's text content, which JAXB encodes as base64, plus an
 * optional Id.
 */
package nfe.evento.correcao;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/** Valor da assinatura. */
@XmlType(name = "SignatureValueType", propOrder = {})
public class SignatureValueType {

    @XmlValue
    public byte[] value;
    @XmlAttribute(name = "Id")
    public String id;
}
