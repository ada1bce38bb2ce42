/*
 * JAXB reply wrapper for ConsultarSituacaoPafEcf, holding the single string result that the
 * service returns.
 */
package SAT;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "consultarSituacaoPafEcfResult"
})
@XmlRootElement(name = "ConsultarSituacaoPafEcfResponse")
public class ConsultarSituacaoPafEcfResponse {

    // The capitalised element name must match the reply exactly. A mismatch would leave this field
    // null after unmarshalling, because nothing else binds to that element.
    @XmlElement(name = "ConsultarSituacaoPafEcfResult")
    protected String consultarSituacaoPafEcfResult;

    public String getConsultarSituacaoPafEcfResult() {
        return consultarSituacaoPafEcfResult;
    }

    public void setConsultarSituacaoPafEcfResult(String value) {
        this.consultarSituacaoPafEcfResult = value;
    }
}
