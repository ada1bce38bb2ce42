/*
 * Registry that JAXB consults for factory methods when it builds the request and reply wrappers of
 * the four operations. RecepcaoSoap names it in XmlSeeAlso, which brings every wrapper type into
 * the binding context. Each method only returns a fresh, empty instance.
 */
package SAT;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public ConsultarSituacaoPafEcf createConsultarSituacaoPafEcf() {
        return new ConsultarSituacaoPafEcf();
    }

    public ConsultarSituacaoPafEcfResponse createConsultarSituacaoPafEcfResponse() {
        return new ConsultarSituacaoPafEcfResponse();
    }

    public Consultar createConsultar() {
        return new Consultar();
    }

    public ValidarResponse createValidarResponse() {
        return new ValidarResponse();
    }

    public EnviarResponse createEnviarResponse() {
        return new EnviarResponse();
    }

    public Validar createValidar() {
        return new Validar();
    }

    public Enviar createEnviar() {
        return new Enviar();
    }

    public ConsultarResponse createConsultarResponse() {
        return new ConsultarResponse();
    }
}
