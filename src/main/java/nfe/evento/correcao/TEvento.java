/*
 * Maps one NF-e correction event as JAXB classes. TEvento holds infEvento, an optional Signature
 * and versao. InfEvento holds the identifying fields, and DetEvento holds the correction text.
 * Every value is a public String field, so nothing is formatted or validated here: values are
 * written exactly as set, and each propOrder fixes the element order JAXB writes. TProcEvento,
 * TEnvEvento and the reply types reuse this class and its NFE constant.
 */
package nfe.evento.correcao;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Evento da NF-e (carta de correção) com a assinatura. */
@XmlType(name = "TEvento", namespace = TEvento.NFE, propOrder = {"infEvento", "signature"})
public class TEvento {

    // This package-private constant names the namespace used in the annotations of every event
    // type in this package.
    static final String NFE = "http://www.portalfiscal.inf.br/nfe";

    @XmlElement(name = "infEvento", namespace = TEvento.NFE, required = true)
    public InfEvento infEvento;
    // Not required, so an event can be marshalled before it is signed; a null signature writes no
    // Signature element.
    @XmlElement(name = "Signature")
    public SignatureType signature;
    @XmlAttribute(name = "versao", required = true)
    public String versao;

    /** Dados do evento (tpEvento 110110 = carta de correção); Id = "ID" + tpEvento + chave + sequência. */
    @XmlType(name = "", propOrder = {"cOrgao", "tpAmb", "CNPJ", "CPF", "chNFe", "dhEvento", "tpEvento", "nSeqEvento", "verEvento", "detEvento"})
    public static class InfEvento {

        @XmlElement(name = "cOrgao", namespace = TEvento.NFE, required = true)
        public String cOrgao;
        @XmlElement(name = "tpAmb", namespace = TEvento.NFE, required = true)
        public String tpAmb;
        // CNPJ and CPF are both optional and independent. JAXB writes whichever is non-null,
        // placed between tpAmb and chNFe by propOrder.
        @XmlElement(name = "CNPJ", namespace = TEvento.NFE)
        public String CNPJ;
        @XmlElement(name = "CPF", namespace = TEvento.NFE)
        public String CPF;
        @XmlElement(name = "chNFe", namespace = TEvento.NFE, required = true)
        public String chNFe;
        // Written as given; no date conversion or time-zone handling happens in this class.
        @XmlElement(name = "dhEvento", namespace = TEvento.NFE, required = true)
        public String dhEvento;
        @XmlElement(name = "tpEvento", namespace = TEvento.NFE, required = true)
        public String tpEvento;
        // Kept as text, so any zero padding is up to the caller and is written unchanged.
        @XmlElement(name = "nSeqEvento", namespace = TEvento.NFE, required = true)
        public String nSeqEvento;
        @XmlElement(name = "verEvento", namespace = TEvento.NFE, required = true)
        public String verEvento;
        @XmlElement(name = "detEvento", namespace = TEvento.NFE, required = true)
        public DetEvento detEvento;
        // Required, but nothing here builds it, so the caller must compose it to match chNFe,
        // tpEvento and nSeqEvento.
        @XmlAttribute(name = "Id", required = true)
        public String id;

        /** Detalhe da carta de correção: descEvento "Carta de Correção", texto da correção e condição de uso. */
        @XmlType(name = "", propOrder = {"descEvento", "xCorrecao", "xCondUso"})
        public static class DetEvento {

            @XmlElement(name = "descEvento", namespace = TEvento.NFE, required = true)
            public String descEvento;
            @XmlElement(name = "xCorrecao", namespace = TEvento.NFE, required = true)
            public String xCorrecao;
            @XmlElement(name = "xCondUso", namespace = TEvento.NFE, required = true)
            public String xCondUso;
            @XmlAttribute(name = "versao", required = true)
            public String versao;
        }
    }
}
