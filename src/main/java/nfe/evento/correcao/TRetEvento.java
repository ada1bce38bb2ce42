/*
 * Maps the result of one event. TRetEvento wraps a nested InfEvento and an optional Signature
 * under a versao attribute. InfEvento here shares its simple name with TEvento.InfEvento, but it
 * is a different type holding the returned fields. Its status fields, cStat and xMotivo, come
 * before the event identifiers, and nProt is last.
 */
package nfe.evento.correcao;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Retorno de um evento. */
@XmlType(name = "TRetEvento", namespace = TEvento.NFE, propOrder = {"infEvento", "signature"})
public class TRetEvento {

    @XmlElement(name = "infEvento", namespace = TEvento.NFE, required = true)
    public InfEvento infEvento;
    // Optional, so a result without a Signature element reads with this field null.
    @XmlElement(name = "Signature")
    public SignatureType signature;
    @XmlAttribute(name = "versao", required = true)
    public String versao;

    /** Resultado do evento na SEFAZ. */
    @XmlType(name = "", propOrder = {"tpAmb", "verAplic", "cOrgao", "cStat", "xMotivo", "chNFe", "tpEvento", "xEvento", "nSeqEvento", "CNPJDest", "CPFDest", "emailDest", "dhRegEvento", "nProt"})
    public static class InfEvento {

        // Only tpAmb, verAplic, cOrgao, cStat, xMotivo and dhRegEvento are required; the other
        // elements are null after reading when the reply omits them.
        @XmlElement(name = "tpAmb", namespace = TEvento.NFE, required = true)
        public String tpAmb;
        @XmlElement(name = "verAplic", namespace = TEvento.NFE, required = true)
        public String verAplic;
        @XmlElement(name = "cOrgao", namespace = TEvento.NFE, required = true)
        public String cOrgao;
        @XmlElement(name = "cStat", namespace = TEvento.NFE, required = true)
        public String cStat;
        @XmlElement(name = "xMotivo", namespace = TEvento.NFE, required = true)
        public String xMotivo;
        // chNFe, tpEvento, xEvento and nSeqEvento are optional here, even though the sent event
        // requires them.
        @XmlElement(name = "chNFe", namespace = TEvento.NFE)
        public String chNFe;
        @XmlElement(name = "tpEvento", namespace = TEvento.NFE)
        public String tpEvento;
        @XmlElement(name = "xEvento", namespace = TEvento.NFE)
        public String xEvento;
        @XmlElement(name = "nSeqEvento", namespace = TEvento.NFE)
        public String nSeqEvento;
        // CNPJDest and CPFDest are independent optional fields; nothing here limits which one is
        // set.
        @XmlElement(name = "CNPJDest", namespace = TEvento.NFE)
        public String CNPJDest;
        @XmlElement(name = "CPFDest", namespace = TEvento.NFE)
        public String CPFDest;
        @XmlElement(name = "emailDest", namespace = TEvento.NFE)
        public String emailDest;
        @XmlElement(name = "dhRegEvento", namespace = TEvento.NFE, required = true)
        public String dhRegEvento;
        @XmlElement(name = "nProt", namespace = TEvento.NFE)
        public String nProt;
        // Optional, unlike the required Id of the sent event's InfEvento.
        @XmlAttribute(name = "Id")
        public String id;
    }
}
