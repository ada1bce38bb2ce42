package zendebex;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Consulta de CEP no servico ViaCEP: GET <VIACEP_URL><cep>/json/ (VIACEP_URL e configuracao, por
 * padrao o servico publico) e guarda cidade, UF e codigo IBGE da resposta.
 */
public class ViaCEP {

    private String localidade = "";
    private String uf = "";
    private String ibge = "";

    /**
     * Consulta o CEP (8 digitos); um CEP que o servico nao conhece ou uma falha de comunicacao
     * lancam ViaCEPException.
     */
    public ViaCEP(String cep) throws ViaCEPException {
        JSONObject json;
        try {
            // The CEP is put into the path exactly as given; no digit check is done here.
            URLConnection conexao = new URL(Class_Variaveis_PAF_ECF.VIACEP_URL + cep + "/json/").openConnection();
            // Without these timeouts a stalled server would hold the caller indefinitely; connect
            // and read each get 5 s.
            conexao.setConnectTimeout(5000);
            conexao.setReadTimeout(5000);
            try (InputStream in = conexao.getInputStream()) {
                json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            throw new ViaCEPException(e.toString(), e.getClass().getName());
        }
        // A CEP the service does not know comes back as a body with an "erro" key, not as an I/O
        // failure.
        if (json.has("erro")) {
            throw new ViaCEPException("Não foi possível encontrar o CEP", cep, ViaCEP.class.getName());
        }
        // optString gives "" for a missing or null key, so the getters never return null.
        localidade = json.optString("localidade");
        uf = json.optString("uf");
        ibge = json.optString("ibge");
    }

    public String getLocalidade() {
        return localidade;
    }

    public String getUf() {
        return uf;
    }

    public String getIbge() {
        return ibge;
    }
}
