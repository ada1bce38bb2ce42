/*
 * JAXB request wrapper for Validar. It carries two boolean switches and the XML text to check.
 */
package SAT;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element sequence as the two flags first, then pXml. This matches the
 * parameter order of RecepcaoSoap.validar.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pValidarPafEcfEEcf",
    "pValidarAssinaturaDigital",
    "pXml"
})
@XmlRootElement(name = "Validar")
public class Validar {

    // Primitive booleans default to false, and JAXB always writes them, so an unset flag is sent
    // as false rather than omitted.
    protected boolean pValidarPafEcfEEcf;
    protected boolean pValidarAssinaturaDigital;
    protected String pXml;

    public boolean isPValidarPafEcfEEcf() {
        return pValidarPafEcfEEcf;
    }

    public void setPValidarPafEcfEEcf(boolean value) {
        this.pValidarPafEcfEEcf = value;
    }

    public boolean isPValidarAssinaturaDigital() {
        return pValidarAssinaturaDigital;
    }

    public void setPValidarAssinaturaDigital(boolean value) {
        this.pValidarAssinaturaDigital = value;
    }

    public String getPXml() {
        return pXml;
    }

    public void setPXml(String value) {
        this.pXml = value;
    }
}
