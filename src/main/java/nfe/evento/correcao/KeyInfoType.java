/*
 * Maps the signature's KeyInfo element, which carries the certificate data in the required
 * X509Data child and an optional Id attribute.
 */
package nfe.evento.correcao;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Chave da assinatura. */
@XmlType(name = "KeyInfoType", propOrder = {"x509Data"})
public class KeyInfoType {

    @XmlElement(name = "X509Data", required = true)
    public X509DataType x509Data;
    @XmlAttribute(name = "Id")
    public String id;
}
