/*
 * Serves ViaCEP-style lookups over plain HTTP on localhost from a CEP file read once at start.
 */
package viacep;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Stand-in for the public ViaCEP web service, which can't be reached here. It answers
 * GET /ws/<8 digits>/json/ as the service does: the CEP's JSON from the data file
 * (stubs/viacep/ceps.csv: cep;logradouro;complemento;bairro;localidade;uf;ibge), {"erro": true} for
 * a CEP the file lacks, and 400 for a malformed path.
 * Use: java viacep.Servidor_ViaCEP [port (8095)] [data file (stubs/viacep/ceps.csv)]
 */
public class Servidor_ViaCEP {

    private static final Pattern CAMINHO = Pattern.compile("/ws/([0-9]{8})/json/?");

    public static HttpServer Iniciar(int porta, Path arquivo) throws IOException {
        Map<String, String[]> ceps = new HashMap<>();
        for (String linha : Files.readAllLines(arquivo, StandardCharsets.UTF_8)) {
            if (!linha.isBlank() && !linha.startsWith("#")) {
                String[] campos = linha.split(";", -1);
                ceps.put(campos[0], campos);
            }
        }
        HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
        servidor.createContext("/ws/", troca -> {
            Matcher m = CAMINHO.matcher(troca.getRequestURI().getPath());
            byte[] corpo = new byte[0];
            int status = 400;
            // Only the eight-digit JSON lookup matches; ViaCEP's XML format and address search get
            // 400 here.
            if (m.matches()) {
                status = 200;
                String[] campos = ceps.get(m.group(1));
                JSONObject json = new JSONObject();
                if (campos == null) {
                    json.put("erro", true);
                } else {
                    // Unlike ViaCEP, gia, ddd and siafi are left out.
                    json.put("cep", campos[0].substring(0, 5) + "-" + campos[0].substring(5)).put("logradouro", campos[1]).put("complemento", campos[2])
                            .put("bairro", campos[3]).put("localidade", campos[4]).put("uf", campos[5]).put("ibge", campos[6]);
                }
                corpo = json.toString().getBytes(StandardCharsets.UTF_8);
                troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            troca.sendResponseHeaders(status, corpo.length > 0 ? corpo.length : -1);
            try (OutputStream out = troca.getResponseBody()) {
                out.write(corpo);
            }
        });
        servidor.start();
        return servidor;
    }

    public static void main(String[] args) throws IOException {
        Iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8095, Paths.get(args.length > 1 ? args[1] : "stubs/viacep/ceps.csv"));
    }
}
