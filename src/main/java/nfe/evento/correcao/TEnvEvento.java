/*
 * Maps an event batch: the idLote text, then one evento element per list entry, all in the NF-e
 * namespace, under a required versao attribute.
 */
package nfe.evento.correcao;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Lote de eventos enviado à SEFAZ (raiz envEvento). */
@XmlType(name = "TEnvEvento", namespace = TEvento.NFE, propOrder = {"idLote", "evento"})
public class TEnvEvento {

    @XmlElement(name = "idLote", namespace = TEvento.NFE, required = true)
    public String idLote;
    // The list starts empty, so callers add events to it. An empty list writes no evento element.
    @XmlElement(name = "evento", namespace = TEvento.NFE, required = true)
    public List<TEvento> evento = new ArrayList<>();
    @XmlAttribute(name = "versao", required = true)
    public String versao;
}
