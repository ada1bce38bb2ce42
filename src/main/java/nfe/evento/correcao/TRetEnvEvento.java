/*
 * Maps the reply to a batch. It holds batch-level fields (idLote, tpAmb, verAplic, cOrgao, cStat,
 * xMotivo) followed by one TRetEvento per event result. The batch cStat and each result's own
 * cStat are separate fields.
 */
package nfe.evento.correcao;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Retorno do lote de eventos (retEnvEvento). */
@XmlType(name = "TRetEnvEvento", namespace = TEvento.NFE, propOrder = {"idLote", "tpAmb", "verAplic", "cOrgao", "cStat", "xMotivo", "retEvento"})
public class TRetEnvEvento {

    @XmlElement(name = "idLote", namespace = TEvento.NFE, required = true)
    public String idLote;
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
    // Not marked required and initialized empty, so a reply with no retEvento elements reads as an
    // empty list rather than null.
    @XmlElement(name = "retEvento", namespace = TEvento.NFE)
    public List<TRetEvento> retEvento = new ArrayList<>();
    @XmlAttribute(name = "versao", required = true)
    public String versao;
}
