/*
 * Pairs a sent TEvento with its TRetEvento reply, both required, under a versao attribute. Each
 * keeps its own Signature field.
 */
package nfe.evento.correcao;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Evento com o seu retorno (procEventoNFe). */
@XmlType(name = "TProcEvento", namespace = TEvento.NFE, propOrder = {"evento", "retEvento"})
public class TProcEvento {

    @XmlElement(name = "evento", namespace = TEvento.NFE, required = true)
    public TEvento evento;
    @XmlElement(name = "retEvento", namespace = TEvento.NFE, required = true)
    public TRetEvento retEvento;
    @XmlAttribute(name = "versao", required = true)
    public String versao;
}
