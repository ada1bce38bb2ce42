/*
 * Maps SignedInfo, the signed part of the signature. It holds the canonicalization method, the
 * signature method and one Reference, written in that order, with an optional Id. The two nested
 * anonymous types each carry only their required Algorithm attribute.
 */
package nfe.evento.correcao;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Parte assinada. */
@XmlType(name = "SignedInfoType", propOrder = {"canonicalizationMethod", "signatureMethod", "reference"})
public class SignedInfoType {

    @XmlElement(name = "CanonicalizationMethod", required = true)
    public CanonicalizationMethod canonicalizationMethod;
    @XmlElement(name = "SignatureMethod", required = true)
    public SignatureMethod signatureMethod;
    // This is a single field, not a list, so at most one Reference element is written.
    @XmlElement(name = "Reference", required = true)
    public ReferenceType reference;
    @XmlAttribute(name = "Id")
    public String id;

    /** Método de canonicalização. */
    @XmlType(name = "", propOrder = {})
    public static class CanonicalizationMethod {

        @XmlAttribute(name = "Algorithm", required = true)
        public String algorithm;
    }

    /** Método de assinatura. */
    @XmlType(name = "", propOrder = {})
    public static class SignatureMethod {

        @XmlAttribute(name = "Algorithm", required = true)
        public String algorithm;
    }
}
