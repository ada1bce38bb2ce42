/*
 * Routes each fiscal-printer operation to the configured driver and adds bookkeeping around the
 * sales operations. Reduction Z, coupon closing, item and coupon cancellation, and the first item
 * of a coupon first pass two checks: an Arquivo_Criptografado read with the SN() and GT() values,
 * and a pending-submission check. After the driver accepts an operation, most methods run the
 * Atualiza_Estoque routine, save coupon rows to the database and rewrite the encrypted file. The
 * static ReaderArqEncrypt flag links VendeItem, FechaCupom and CancelaCupon. Reports go through
 * each driver's managerial-report calls, and generated files are signed through EAD.
 */
package melletro;

import banco_de_dados.Class_Conexao;

import solnovex.Class_Bematech_09_09;
import solnovex.Class_Bematech_85_01;

import tellevia.Class_Tellevia_Functions;

import epson.Class_Epson_Functions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

import plugins.MD5;

import validar_CPF_CNPJ.Class_Valida_Cnpj;
import validar_CPF_CNPJ.Class_Valida_Cpf;

import variaveis.Class_Variaveis_PAF_ECF;

import vendas.Interface_Vendas;

/**
 * Front end for the fiscal printer. Every method picks a driver from MELLETRO_MARCA ("Bematech",
 * "Epson" or "Tellevia"). For Bematech, a MELLETRO_MODELO containing "4200" selects the 09-09 driver
 * and any other model selects 85-01. An unmatched brand runs no driver, so each method returns its
 * starting value: "" for the getters, true or false for the operations as initialised.
 */
public class Class_MELLETRO {

    //indica se o arquivo criptografado ja foi validado no cupom em andamento
    private static boolean ReaderArqEncrypt = false;
    /**
     * One Epson driver instance serves every Epson call in this class, so any state it keeps
     * carries over between calls; the Bematech and Tellevia drivers are reached through static
     * methods instead.
     */
    private static final Class_Epson_Functions Epson = new Class_Epson_Functions();

    /**
     * Only asks the chosen driver for the coupon state; nothing is returned and no follow-up work
     * runs, and an unmatched brand does nothing at all.
     */
    public static void EstadoCupom() {
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) { //09-09
                    Class_Bematech_09_09.estadoCupom();
                } else { //85-01
                    Class_Bematech_85_01.estadoCupom();
                }
                break;
            case "Epson":
                Epson.estadoCupom();
                break;
            case "Tellevia":
                Class_Tellevia_Functions.estadoCupom();
                break;
        }
    }

    public static boolean LeituraX() {
        boolean info = true;
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) { //09-09
                    info = Class_Bematech_09_09.leituraX();
                } else { //85-01
                    info = Class_Bematech_85_01.leituraX();
                }
                break;
            case "Epson":
                info = Epson.leituraX();
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.leituraX();
                break;
        }
        // The Atualiza_Estoque routine runs after the read whatever the driver returned, unlike
        // LeituraMemoriaFiscal and the report methods, which run it only on success.
        if (Class_Variaveis_PAF_ECF.UPDATE_ESTOQUE()) {
            Class_Rotina_Atualiza_Estoque.Thread();
        }
        return info;
    }

    public static Integer ReducaoZ() {
        // 0 is returned when either check fails, when the brand is unmatched, or when the driver
        // itself returns 0.
        Integer redZ = 0;
        // Short-circuit && makes the encrypted-file read with the SN() and GT() values run first,
        // and pending submissions are checked only when it passes; the driver is asked for a
        // reduction only when both return true.
        if (Arquivo_Criptografado.ReaderArqEncrypt(SN(), GT())
                && Class_Verifica_Envios_Pendentes_Fisco.EnvioPendentes(false)) {
            switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
                case "Bematech":
                    if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) { //09-09
                        redZ = Class_Bematech_09_09.reducaoZ();
                    } else { //85-01
                        redZ = Class_Bematech_85_01.reducaoZ();
                    }
                    break;
                case "Epson":
                    redZ = Epson.reducaoZ();
                    break;
                case "Tellevia":
                    redZ = Class_Tellevia_Functions.reducaoZ();
                    break;
            }
            // Only a positive counter starts the follow-up: VerificaPrimeiraReducao runs with that
            // number, then EnvioFisco. For example, redZ = 37 runs both, and 0 runs neither.
            if (redZ > 0) {
                Class_Verifica_Primeira_Reducao_Mes.VerificaPrimeiraReducao(redZ);
                Class_Rotina_Envio_Arquivos_Fisco.EnvioFisco();
            }
        }
        return redZ;
    }

    /**
     * cpf holds either a CPF or a CNPJ and must not be null, because trim() is called on it; blank
     * text skips document validation. The item fields go straight to the driver, and only Epson
     * also receives abreCupom, cpf, nome and endereco.
     */
    public static boolean VendeItem(String codigo, String descricao, String aliquota, double qtde, Double vlrUnitario, Double vlrDesconto, Double vlrAcrescimo, String un, Integer abreCupom, String cpf, String nome, String endereco, String ncm, String cest, String barras) {
        boolean info = true;
        if (!cpf.trim().isEmpty()) {
            // The length comes from the untrimmed text, so surrounding spaces send input to
            // default: an 11-digit CPF followed by one space has length 12 and is rejected.
            // Punctuated text such as 000.000.000-00 is 14 characters long and goes to the CNPJ
            // check.
            switch (cpf.length()) {
                case 11 -> {
                    if (!Class_Valida_Cpf.validacpf(cpf)) {
                        info = false;
                        JOptionPane.showMessageDialog(null, "CPF inválido!");
                    }
                }
                case 14 -> {
                    if (!Class_Valida_Cnpj.validaCnpj(cpf)) {
                        info = false;
                        JOptionPane.showMessageDialog(null, "CNPJ inválido!");
                    }
                }
                default -> {
                    info = false;
                    JOptionPane.showMessageDialog(null, "CPF/CNPJ inválido!");
                }
            }
        }
        // A rejected document skips every printer step. info stays false, and only the focus move
        // at the end still runs.
        if (info) {
            // Only the first item of a coupon pays for the pending-submission check and the
            // encrypted-file read, because success sets the static flag and later items skip both
            // until FechaCupom or CancelaCupon clears it. Here the pending check runs before the
            // file read, the reverse of the order in the other guarded methods.
            if (!ReaderArqEncrypt) {
                if (Class_Verifica_Envios_Pendentes_Fisco.EnvioPendentes(false)) {
                    if (Arquivo_Criptografado.ReaderArqEncrypt(SN(), GT())) {
                        ReaderArqEncrypt = true;
                        info = true;
                    } else {
                        ReaderArqEncrypt = false;
                        info = false;
                    }
                } else {
                    ReaderArqEncrypt = false;
                    info = false;
                }
            }
            if (info) {
                // Only Epson receives the opening flag and customer data with each item; the other
                // drivers get the item fields alone.
                switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
                    case "Bematech":
                        if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) { //09-09
                            info = Class_Bematech_09_09.vendeItem(codigo, descricao, aliquota, qtde, vlrUnitario, vlrDesconto, vlrAcrescimo, un, ncm, cest, barras);
                        } else { //85-01
                            info = Class_Bematech_85_01.vendeItem(codigo, descricao, aliquota, qtde, vlrUnitario, vlrDesconto, vlrAcrescimo, un, ncm, cest, barras);
                        }
                        break;
                    case "Epson":
                        info = Epson.vendeItem(codigo, descricao, aliquota, qtde, vlrUnitario, vlrDesconto, vlrAcrescimo, un, ncm, cest, barras, abreCupom, cpf, nome, endereco);
                        break;
                    case "Tellevia":
                        info = Class_Tellevia_Functions.vendeItem(codigo, descricao, aliquota, qtde, vlrUnitario, vlrDesconto, vlrAcrescimo, un, ncm, cest, barras);
                        break;
                }
                // The bookkeeping below runs only when the driver accepted the item.
                if (info) {
                    // Epson does the bookkeeping on the calling thread before returning. The other
                    // brands hand it to a new thread, so VendeItem returns before the coupon and
                    // product rows are saved, and the SN()/GT() reads on that thread may overlap
                    // with the caller's next driver calls.
                    if (Class_Variaveis_PAF_ECF.MELLETRO_MARCA.equals("Epson")) {
                        if (Class_Variaveis_PAF_ECF.UPDATE_ESTOQUE()) {
                            Class_Rotina_Atualiza_Estoque.Thread();
                        }
                        // SaveCupom receives the driver's COO(), CCF() and date/time strings, and
                        // the product row is stored only if it returns true. The line total is
                        // vlrUnitario * qtde before discount or surcharge, which are passed
                        // separately: 2.5 units at 4.00 give 10.0. codigo must parse as an int, or
                        // Integer.parseInt throws NumberFormatException.
                        if (Class_Salva_Cupon.SaveCupom(COO(), CCF(), DataHoraImperssora())) {
                            Class_Salva_Cupon_Produtos.Salvar_Produtos(Integer.parseInt(codigo), qtde, vlrUnitario, vlrUnitario * qtde, vlrDesconto, vlrAcrescimo, aliquota);
                        }
                        // The encrypted file is rewritten with fresh SN() and GT() values after
                        // the sale, whether or not the coupon row was saved.
                        Arquivo_Criptografado.WriteArqEncrypt(SN(), GT());
                    } else {
                        // A NumberFormatException from a non-numeric codigo ends this thread only;
                        // the caller has already returned true and does not see it.
                        new Thread(() -> {
                            if (Class_Variaveis_PAF_ECF.UPDATE_ESTOQUE()) {
                                Class_Rotina_Atualiza_Estoque.Thread();
                            }
                            if (Class_Salva_Cupon.SaveCupom(COO(), CCF(), DataHoraImperssora())) {
                                Class_Salva_Cupon_Produtos.Salvar_Produtos(Integer.parseInt(codigo), qtde, vlrUnitario, vlrUnitario * qtde, vlrDesconto, vlrAcrescimo, aliquota);
                            }
                            Arquivo_Criptografado.WriteArqEncrypt(SN(), GT());
                        }).start();
                    }
                }
            } else {
                info = false;
            }
        }
        // Focus returns to the product search field on every path, including a rejected document.
        Interface_Vendas.txt_produto_busca.grabFocus();
        return info;
    }

    /**
     * serie_nf and numero_nf must not be null, because both are trimmed. When both are non-blank,
     * an NF line is added to the footer, and a non-blank numero_nf alone later selects code 3
     * instead of 1 for the A2 record. f_pag and valor go to the driver unchanged.
     */
    public static boolean FechaCupom(Double desconto, Double acrescimo, List<String> f_pag, List<Double> valor, String serie_nf, String numero_nf, Double comissao, Integer vendedor) {
        // false is returned when either check fails or the brand is unmatched.
        boolean info = false;
        if (Arquivo_Criptografado.ReaderArqEncrypt(SN(), GT())
                && Class_Verifica_Envios_Pendentes_Fisco.EnvioPendentes(false)) {
            // The flag is cleared before the driver call, so the next VendeItem repeats its checks
            // even if this close fails.
            ReaderArqEncrypt = false;
            boolean tef = false;
            String cdc = "";
            NumberFormat formatoMoeda = NumberFormat.getCurrencyInstance();
            String mensagem;
            // The footer starts with the MD5 that Arquivo_MELLETRO stores, then the NF number and
            // series with no separator between them, for example NF:123SERIE:1, then the
            // commercial name and version.
            if (!serie_nf.trim().isEmpty() && !numero_nf.trim().isEmpty()) {
                mensagem = "MD5:" + Class_Variaveis_PAF_ECF.MELLETRO_MD5_IMPRESSO_CUPOM + "\nNF:" + numero_nf + "SERIE:" + serie_nf
                        + "\n" + Class_Variaveis_PAF_ECF.MELLETRO_NOME_COMERCIAL + " " + Class_Variaveis_PAF_ECF.MELLETRO_VERSAO + "\n";
            } else {
                mensagem = "MD5:" + Class_Variaveis_PAF_ECF.MELLETRO_MD5_IMPRESSO_CUPOM + "\n" + Class_Variaveis_PAF_ECF.MELLETRO_NOME_COMERCIAL + " " + Class_Variaveis_PAF_ECF.MELLETRO_VERSAO + "\n";
            }
            // A pending TEF CDC value is consumed once: it is copied into cdc, tef is set, and the
            // shared field is cleared so a later coupon cannot reuse it.
            if (Class_Salva_Cupon.TEF_CDC != null) {
                tef = true;
                cdc = Class_Salva_Cupon.TEF_CDC;
                Class_Salva_Cupon.TEF_CDC = null;
            }
            // Client name, document and address come from the sales screen text fields, not from
            // parameters, and each is added to the footer only when non-blank after trimming.
            if (!Interface_Vendas.txt_cliente_nome.getText().trim().isEmpty()) {
                mensagem += "Cliente: " + Interface_Vendas.txt_cliente_nome.getText().trim() + "\n";
            }
            if (!Interface_Vendas.txt_cliente_cpf.getText().trim().isEmpty()) {
                mensagem += "CPF/CNPJ: " + Interface_Vendas.txt_cliente_cpf.getText().trim() + "\n";
            }
            if (!Interface_Vendas.txt_cliente_endereco.getText().trim().isEmpty()) {
                mensagem += "Endereço: " + Interface_Vendas.txt_cliente_endereco.getText().trim() + "\n";
            }
            // Somar_Tributos runs before the tax line, which reads tributos_federais,
            // tributos_estaduais and valor_produtos from Class_Salva_Cupon right after this call.
            Class_Salva_Cupon_Produtos.Somar_Tributos();
            // Each percentage is tax / products * 100, formatted with two decimals in the default
            // locale: federal tax 13.5 on products worth 100 gives 13.5, printed as 13.50 or 13,50
            // depending on that locale. Amounts use the default currency format, and the line ends
            // with the Fonte, UF and Chave values and a semicolon.
            mensagem += "Trib Aprox R$: Federal " + formatoMoeda.format(Class_Salva_Cupon.tributos_federais)
                    + " (" + String.format("%.02f", Class_Salva_Cupon.tributos_federais / Class_Salva_Cupon.valor_produtos * 100) + "%)"
                    + " Estadual " + formatoMoeda.format(Class_Salva_Cupon.tributos_estaduais)
                    + " (" + String.format("%.02f", Class_Salva_Cupon.tributos_estaduais / Class_Salva_Cupon.valor_produtos * 100) + "%)"
                    + " Fonte: " + Class_MELLETRO_Calcula_Impostos.Fonte() + " " + Class_MELLETRO_Calcula_Impostos.UF() + " " + Class_MELLETRO_Calcula_Impostos.Chave() + ";";

            // Every driver receives the same footer, trimmed client fields, NF data and TEF
            // values, and the drawer follows the close when MELLETRO_GAVETA is "S".
            switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
                case "Bematech":
                    if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) { //09-09
                        info = Class_Bematech_09_09.fechaCupom(desconto, acrescimo, mensagem, f_pag, valor, Interface_Vendas.txt_cliente_nome.getText().trim(),
                                Interface_Vendas.txt_cliente_cpf.getText().trim(), Interface_Vendas.txt_cliente_endereco.getText().trim(), serie_nf, numero_nf, tef, cdc);
                        // The drawer opens right after the close call, whatever the close
                        // returned, when MELLETRO_GAVETA is "S".
                        if (Class_Variaveis_PAF_ECF.MELLETRO_GAVETA.equals("S")) {
                            Class_Bematech_09_09.acionaGaveta();
                        }
                    } else { //85-01
                        info = Class_Bematech_85_01.fechaCupom(desconto, acrescimo, mensagem, f_pag, valor, Interface_Vendas.txt_cliente_nome.getText().trim(),
                                Interface_Vendas.txt_cliente_cpf.getText().trim(), Interface_Vendas.txt_cliente_endereco.getText().trim(), serie_nf, numero_nf, tef, cdc);
                        if (Class_Variaveis_PAF_ECF.MELLETRO_GAVETA.equals("S")) {
                            Class_Bematech_85_01.acionaGaveta();
                        }
                    }
                    break;
                case "Epson":
                    info = Epson.fechaCupom(desconto, acrescimo, mensagem, f_pag, valor, Interface_Vendas.txt_cliente_nome.getText().trim(),
                            Interface_Vendas.txt_cliente_cpf.getText().trim(), Interface_Vendas.txt_cliente_endereco.getText().trim(), serie_nf, numero_nf, tef, cdc);
                    if (Class_Variaveis_PAF_ECF.MELLETRO_GAVETA.equals("S")) {
                        Epson.acionaGaveta();
                    }
                    break;
                case "Tellevia":
                    info = Class_Tellevia_Functions.fechaCupom(desconto, acrescimo, mensagem, f_pag, valor, Interface_Vendas.txt_cliente_nome.getText().trim(),
                            Interface_Vendas.txt_cliente_cpf.getText().trim(), Interface_Vendas.txt_cliente_endereco.getText().trim(), serie_nf, numero_nf, tef, cdc);
                    if (Class_Variaveis_PAF_ECF.MELLETRO_GAVETA.equals("S")) {
                        Class_Tellevia_Functions.acionaGaveta();
                    }
                    break;
            }
            Interface_Vendas.txt_produto_busca.grabFocus();
            // Follow-up work runs only after the driver reports a successful close.
            if (info) {
                if (Class_Variaveis_PAF_ECF.UPDATE_ESTOQUE()) {
                    Class_Rotina_Atualiza_Estoque.Thread();
                }
                // Epson rewrites the encrypted file on this thread before the saves. The other
                // brands use the background WriteArqEncrypt, which may still be running when the
                // saves below start.
                if (Class_Variaveis_PAF_ECF.MELLETRO_MARCA.equals("Epson")) {
                    Arquivo_Criptografado.WriteArqEncrypt(SN(), GT());
                } else {
                    WriteArqEncrypt();
                }
                // The saves form a chain, and each step runs only if the previous one returned
                // true. CCF() is asked of the driver again for every step. When a step fails, the
                // chain stops and info keeps the driver's true; only the last step,
                // UpdateRegisterA2, can change the returned value.
                if (Class_Salva_Cupon.SaveCupom(COO(), CCF(), DataHoraImperssora())) {
                    if (Class_Salva_Cupon.UpdateFechamentoCupon(vendedor, comissao, serie_nf, numero_nf, CCF())) {
                        if (Class_Salva_Cupon_Produtos.UpdateProdutos(CCF())) {
                            if (Class_Salva_Cupon_Pagamentos.Salvar_Formas_Pagamento()) {
                                if (Class_Atualiza_Registros_MELLETRO.UpdateRegisterH2(CCF())) {
                                    // A blank numero_nf passes code 1 and a given number passes
                                    // code 3, with null as the second argument in both cases.
                                    if (numero_nf.trim().isEmpty()) {
                                        info = Class_Atualiza_Registros_MELLETRO.UpdateRegisterA2(CCF(), null, 1);
                                    } else {
                                        info = Class_Atualiza_Registros_MELLETRO.UpdateRegisterA2(CCF(), null, 3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Focus also returns on the path where a check failed; on success it was already grabbed
        // once above.
        Interface_Vendas.txt_produto_busca.grabFocus();
        return info;
    }

    /**
     * Opens the cash drawer only when MELLETRO_GAVETA is "S". Always returns true.
     */
    public static boolean AbreGaveta() {
        boolean info = true;
        // No coupon, encrypted-file or pending-submission check guards the drawer here, unlike the
        // coupon methods.
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) { //09-09
                    if (Class_Variaveis_PAF_ECF.MELLETRO_GAVETA.equals("S")) {
                        Class_Bematech_09_09.acionaGaveta();
                    }
                } else { //85-01
                    if (Class_Variaveis_PAF_ECF.MELLETRO_GAVETA.equals("S")) {
                        Class_Bematech_85_01.acionaGaveta();
                    }
                }
                break;
            case "Epson":
                if (Class_Variaveis_PAF_ECF.MELLETRO_GAVETA.equals("S")) {
                    Epson.acionaGaveta();
                }
                break;
            case "Tellevia":
                if (Class_Variaveis_PAF_ECF.MELLETRO_GAVETA.equals("S")) {
                    Class_Tellevia_Functions.acionaGaveta();
                }
                break;
        }
        return info;
    }

    /**
     * Cancels an item behind the same file and pending-submission checks. Returns the driver's
     * result, or false when those checks fail.
     */
    public static boolean CancelaItem(String item) {
        boolean info = false;
        if (Arquivo_Criptografado.ReaderArqEncrypt(SN(), GT())
                && Class_Verifica_Envios_Pendentes_Fisco.EnvioPendentes(false)) {
            switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
                case "Bematech":
                    if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                        info = Class_Bematech_09_09.cancelaItem(item);
                    } else {
                        info = Class_Bematech_85_01.cancelaItem(item);
                    }
                    break;
                case "Epson":
                    info = Epson.cancelaItem(item);
                    break;
                case "Tellevia":
                    info = Class_Tellevia_Functions.cancelaItem(item);
                    break;
            }
            // The encrypted file is rewritten in the background after the driver call, whether or
            // not it succeeded. ReaderArqEncrypt is left unchanged, so the open coupon's next item
            // does not repeat its checks.
            WriteArqEncrypt();
        }
        // Focus returns to the product search field even when the checks fail.
        Interface_Vendas.txt_produto_busca.grabFocus();
        return info;
    }

    public static boolean CancelaCupon() {
        // false is returned when a check fails, the brand is unmatched or the driver refuses;
        // after a refusal nothing else changes.
        boolean info = false;
        if (Arquivo_Criptografado.ReaderArqEncrypt(SN(), GT())
                && Class_Verifica_Envios_Pendentes_Fisco.EnvioPendentes(false)) {
            switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
                case "Bematech":
                    if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                        info = Class_Bematech_09_09.cancelaCupom();
                    } else {
                        info = Class_Bematech_85_01.cancelaCupom();
                    }
                    break;
                case "Epson":
                    info = Epson.cancelaCupom();
                    break;
                case "Tellevia":
                    info = Class_Tellevia_Functions.cancelaCupom();
                    break;
            }
            if (info) {
                if (Class_Variaveis_PAF_ECF.UPDATE_ESTOQUE()) {
                    Class_Rotina_Atualiza_Estoque.Thread();
                }
                WriteArqEncrypt();
                // The next sale opens a new coupon (and a new VENDAS row).
                Class_Salva_Cupon.VENDA_CUPON_ID = null;
                // Clearing the flag makes the first item of the next coupon repeat the
                // pending-submission check and the encrypted-file read.
                ReaderArqEncrypt = false;
                info = true;
            }
        }
        return info;
    }

    /**
     * value is the amount as text and goes unchanged to the driver; no encrypted-file or
     * pending-submission check guards this call. The CAIXA_SAQUES row is written only after the
     * driver succeeds.
     */
    public static boolean Sangria(String value) {
        boolean info = false;
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.Sangria(value);
                } else {
                    info = Class_Bematech_85_01.Sangria(value);
                }
                break;
            case "Epson":
                info = Epson.Sangria(value);
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.Sangria(value);
                break;
        }
        if (info) {
            if (Class_Variaveis_PAF_ECF.UPDATE_ESTOQUE()) {
                Class_Rotina_Atualiza_Estoque.Thread();
            }
            WriteArqEncrypt();
            info = true;
            // A parse or database error shows a dialog but leaves the result true, because the
            // driver has already returned true.
            try {
                SimpleDateFormat hour = new SimpleDateFormat("HH:mm:ss");
                SimpleDateFormat day = new SimpleDateFormat("dd.MM.yyyy");
                SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                // Today's date and the current time are formatted separately and parsed back
                // together, which gives the current moment cut to whole seconds: 14:05:09.873
                // becomes 14:05:09.000.
                String data = day.format(new Date());
                String hora = hour.format(new Date());
                Date date = format.parse(data + " " + hora);
                // Try-with-resources closes the statement and the connection even when execute
                // throws.
                try (Connection conn = Class_Conexao.GetConnection();) {
                    try (PreparedStatement Pstmt = conn.prepareStatement("insert into CAIXA_SAQUES (CAIXA_SAQ_TERMINAL,CAIXA_SAQ_USER,CAIXA_SAQ_VALOR,CAIXA_SAQ_MOTIVO,CAIXA_SAQ_DATA) values (?,?,?,?,?)")) {
                        Pstmt.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                        Pstmt.setInt(2, Class_Variaveis_PAF_ECF.USER_ID);
                        // The amount is read as Brazilian-style text: dots are removed and the
                        // comma becomes the decimal point, so 1.234,56 becomes 1234.56. Text that
                        // still does not parse throws NumberFormatException, which the catch below
                        // handles.
                        Pstmt.setDouble(3, Double.parseDouble(value.replace(".", "").replace(",", ".")));
                        Pstmt.setString(4, "Sangria PAF-ECF");
                        // Formatting and parsing date again yields the same second-precision
                        // instant, which is stored as the timestamp.
                        Pstmt.setTimestamp(5, new Timestamp(format.parse(format.format(date)).getTime()));
                        Pstmt.execute();
                    }
                }
            } catch (NumberFormatException | SQLException | ParseException e) {
                JOptionPane.showMessageDialog(null, e.toString());
            }
        }
        return info;
    }

    /**
     * Follows the same flow as Sangria, but the row goes to CAIXA_DEPOSITOS with the motive
     * Suprimento PAF-ECF; the amount text converts the same way, so 50,00 becomes 50.0.
     */
    public static boolean Suprimento(String value) {
        boolean info = false;
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.Suprimento(value);
                } else {
                    info = Class_Bematech_85_01.Suprimento(value);
                }
                break;
            case "Epson":
                info = Epson.Suprimento(value);
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.Suprimento(value);
                break;
        }
        if (info) {
            if (Class_Variaveis_PAF_ECF.UPDATE_ESTOQUE()) {
                Class_Rotina_Atualiza_Estoque.Thread();
            }
            WriteArqEncrypt();
            info = true;
            try {
                SimpleDateFormat hour = new SimpleDateFormat("HH:mm:ss");
                SimpleDateFormat day = new SimpleDateFormat("dd.MM.yyyy");
                SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                String data = day.format(new Date());
                String hora = hour.format(new Date());
                Date date = format.parse(data + " " + hora);
                try (Connection conn = Class_Conexao.GetConnection();) {
                    try (PreparedStatement Pstmt = conn.prepareStatement("insert into CAIXA_DEPOSITOS (CAIXA_DEP_TERMINAL,CAIXA_DEP_USER,CAIXA_DEP_VALOR,CAIXA_DEP_MOTIVO,CAIXA_DEP_DATA) values (?,?,?,?,?)")) {
                        Pstmt.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                        Pstmt.setInt(2, Class_Variaveis_PAF_ECF.USER_ID);
                        Pstmt.setDouble(3, Double.parseDouble(value.replace(".", "").replace(",", ".")));
                        Pstmt.setString(4, "Suprimento PAF-ECF");
                        Pstmt.setTimestamp(5, new Timestamp(format.parse(format.format(date)).getTime()));
                        Pstmt.execute();
                    }
                }
            } catch (NumberFormatException | SQLException | ParseException e) {
                JOptionPane.showMessageDialog(null, e.toString());
            }
        }
        return info;
    }

    /**
     * Returns the driver's date/time text as given; VendeItem and FechaCupom pass it to SaveCupom.
     */
    public static String DataHoraImperssora() {
        String info = "";
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.DataHoraImpressora();
                } else {
                    info = Class_Bematech_85_01.DataHoraImpressora();
                }
                break;
            case "Epson":
                info = Epson.DataHoraImpressora();
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.DataHoraImpressora();
                break;
        }
        return info;
    }

    /**
     * Each call asks the driver again and caches nothing, so repeated calls, such as those in
     * VendeItem and FechaCupom, reach the driver every time.
     */
    public static String COO() {
        String info = "";
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.COO();
                } else {
                    info = Class_Bematech_85_01.COO();
                }
                break;
            case "Epson":
                info = Epson.COO();
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.COO();
                break;
        }
        return info;
    }

    /**
     * Paired with SN(), this value is passed to every Arquivo_Criptografado read and write in this
     * class.
     */
    public static String GT() {
        String info = "";
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) { //09-09
                    info = Class_Bematech_09_09.GrandeTotal();
                } else { //85-01
                    info = Class_Bematech_85_01.GrandeTotal();
                }
                break;
            case "Epson":
                info = Epson.GrandeTotal();
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.GrandeTotal();
                break;
        }
        return info;
    }

    /**
     * Used as the first argument of each Arquivo_Criptografado call in this class, alongside GT().
     */
    public static String SN() {
        String info = "";
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.SN();
                } else { //85-01
                    info = Class_Bematech_85_01.SN();
                }
                break;
            case "Epson":
                info = Epson.SN();
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.SN();
                break;
        }
        return info;
    }

    /**
     * FechaCupom passes this value to SaveCupom and to each update step that follows it, asking
     * the driver anew each time.
     */
    public static String CCF() {
        String info = "";
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.CCF();
                } else {
                    info = Class_Bematech_85_01.CCF();
                }
                break;
            case "Epson":
                info = Epson.CCF();
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.CCF();
                break;
        }
        return info;
    }

    /**
     * This and the following getters use the same dispatch; an unmatched brand yields an empty
     * string.
     */
    public static String CRZ() {
        String info = "";
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.CRZ();
                } else {
                    info = Class_Bematech_85_01.CRZ();
                }
                break;
            case "Epson":
                info = Epson.CRZ();
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.CRZ();
                break;
        }
        return info;
    }

    public static String CRO() {
        String info = "";
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.CRO();
                } else {
                    info = Class_Bematech_85_01.CRO();
                }
                break;
            case "Epson":
                info = Epson.CRO();
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.CRO();
                break;
        }
        return info;
    }

    public static String GNF() {
        String info = "";
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.GNF();
                } else {
                    info = Class_Bematech_85_01.GNF();
                }
                break;
            case "Epson":
                info = Epson.GNF();
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.GNF();
                break;
        }
        return info;
    }

    public static String GRG() {
        String info = "";
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.GRG();
                } else {
                    info = Class_Bematech_85_01.GRG();
                }
                break;
            case "Epson":
                info = Epson.GRG();
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.GRG();
                break;
        }
        return info;
    }

    /**
     * Read from the driver, unlike the TEF_CDC value that FechaCupom takes from Class_Salva_Cupon.
     */
    public static String CDC() {
        String info = "";
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.CDC();
                } else {
                    info = Class_Bematech_85_01.CDC();
                }
                break;
            case "Epson":
                info = Epson.CDC();
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.CDC();
                break;
        }
        return info;
    }

    public static String DataHoraUltimoDocumento() {
        String info = "";
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.DataHoraUltimoDocumento();
                } else {
                    info = Class_Bematech_85_01.DataHoraUltimoDocumento();
                }
                break;
            case "Epson":
                info = Epson.DataHoraUltimoDocumento();
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.DataHoraUltimoDocumento();
                break;
        }
        return info;
    }

    /**
     * The two flags, type and value pair are forwarded unchanged to the driver.
     */
    public static boolean LeituraMemoriaFiscal(boolean data, boolean crz, String tipo, String value1, String value2) {
        boolean info = true;
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.leituraMemoriaFiscal(data, crz, tipo, value1, value2);
                } else {
                    info = Class_Bematech_85_01.leituraMemoriaFiscal(data, crz, tipo, value1, value2);
                }
                break;
            case "Epson":
                info = Epson.leituraMemoriaFiscal(data, crz, tipo, value1, value2);
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.leituraMemoriaFiscal(data, crz, tipo, value1, value2);
                break;
        }
        // The Atualiza_Estoque routine runs only after a successful read, unlike in LeituraX.
        if (info && Class_Variaveis_PAF_ECF.UPDATE_ESTOQUE()) {
            Class_Rotina_Atualiza_Estoque.Thread();
        }
        return info;
    }

    /**
     * The name is passed as given; no signing and no Atualiza_Estoque routine follows here, unlike
     * RegistrosPafEcf.
     */
    public static boolean ArquivoMF(String name) {
        boolean info = true;
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.arquivoMF(name);
                } else {
                    info = Class_Bematech_85_01.arquivoMF(name);
                }
                break;
            case "Epson":
                info = Epson.arquivoMF(name);
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.arquivoMF(name);
                break;
        }
        return info;
    }

    /**
     * Same forwarding as ArquivoMF, with the name passed unchanged and the driver's result
     * returned.
     */
    public static boolean ArquivoMFD(String name) {
        boolean info = true;
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.arquivoMFD(name);
                } else {
                    info = Class_Bematech_85_01.arquivoMFD(name);
                }
                break;
            case "Epson":
                info = Epson.arquivoMFD(name);
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.arquivoMFD(name);
                break;
        }
        return info;
    }

    /**
     * All six arguments are forwarded in order to the driver, with no checks in this class.
     */
    public static boolean ArquivoAC1704(boolean data, boolean coo, String value1, String value2, String razaoSocial, String endereco) {
        boolean info = true;
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.ArquivoAC1704(data, coo, value1, value2, razaoSocial, endereco);
                } else {
                    info = Class_Bematech_85_01.ArquivoAC1704(data, coo, value1, value2, razaoSocial, endereco);
                }
                break;
            case "Epson":
                info = Epson.ArquivoAC1704(data, coo, value1, value2, razaoSocial, endereco);
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.ArquivoAC1704(data, coo, value1, value2, razaoSocial, endereco);
                break;
        }
        return info;
    }

    /**
     * The two flags and the value pair go unchanged to the driver, whose result is returned.
     */
    public static boolean EspelhoMFD(boolean data, boolean coo, String value1, String value2) {
        boolean info = true;
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) {
                    info = Class_Bematech_09_09.EspelhoMFD(data, coo, value1, value2);
                } else {
                    info = Class_Bematech_85_01.EspelhoMFD(data, coo, value1, value2);
                }
                break;
            case "Epson":
                info = Epson.EspelhoMFD(data, coo, value1, value2);
                break;
            case "Tellevia":
                info = Class_Tellevia_Functions.EspelhoMFD(data, coo, value1, value2);
                break;
        }
        return info;
    }

    /**
     * The registers file is generated first and signed afterwards; the result is true exactly when
     * EAD.gerarAssinatura(name) returns true.
     */
    public static boolean RegistrosPafEcf(String name, Date data_inicial, Date data_final, boolean parcial, List<Integer> codigos, boolean show) {
        boolean info = false;
        Class_Registros_MELLETRO.Registros_PAG_ECF(name, data_inicial, data_final, parcial, codigos);
        if (EAD.gerarAssinatura(name)) {
            info = true;
        }
        return info;
    }

    /**
     * Generates the identification file, signs it, then stores its MD5 in
     * MELLETRO_MD5_IMPRESSO_CUPOM, the value that FechaCupom prints in the footer and
     * IdentificacaoPafEcf lists for this file.
     */
    public static boolean Arquivo_MELLETRO() {
        boolean info = false;
        Class_Arquivo_Identificacao_MELLETRO.ARQUIVO_MELLETRO();
        if (EAD.gerarAssinatura("IDENTIFICACAO-PAF-ECF.txt")) {
            info = true;
            JOptionPane.showMessageDialog(null, "Arquivo IDENTIFICACAO-PAF-ECF.txt salvo no diretório " + System.getProperty("user.dir") + "/IDENTIFICACAO-PAF-ECF.txt");
        }
        // The hash is taken after the signing call and is stored even when signing failed.
        MD5 md5 = new MD5();
        Class_Variaveis_PAF_ECF.MELLETRO_MD5_IMPRESSO_CUPOM = md5.MD5File("IDENTIFICACAO-PAF-ECF.txt");
        return info;
    }

    public static boolean IdentificacaoVendasCPFCNPJ(Date data_inicial, Date data_final, String cpf) {
        boolean info = false;
        // cpf is passed on as given, without the length and digit validation that VendeItem
        // applies; the dialog appears only when signing succeeds.
        Arquivo_Vendas_Por_CPF.VendasCPF(data_inicial, data_final, cpf);
        if (EAD.gerarAssinatura("Vendas_Identificadas_CPF_CNPJ.txt")) {
            info = true;
            JOptionPane.showMessageDialog(null, "Vendas_Identificadas_CPF_CNPJ.txt gerado com sucesso e salvo no diretório " + System.getProperty("user.dir"));
        }
        return info;
    }

    /**
     * Builds the whole report as one string, splits it into lines and sends them one by one
     * through the driver's managerial report.
     */
    public static boolean IdentificacaoPafEcf() {
        boolean info = true;
        // The executable name is the part of MELLETRO_PATCH after its last slash: /opt/pdv/app.jar
        // gives app.jar, and a path with no slash is kept whole because lastIndexOf returns -1 and
        // the substring starts at 0. Lines written as a single space print as blank lines.
        String text = "          IDENTIFICACAO DO PAF-ECF\n \nNumero do Laudo: " + Class_Variaveis_PAF_ECF.MELLETRO_LAUDO
                + "\nData do Laudo: " + Class_Variaveis_PAF_ECF.MELLETRO_DATA_LAUDO
                + "\nCNPJ Empresa Desenvolvedora: " + Class_Variaveis_PAF_ECF.MELLETRO_CNPJ
                + "\nRazao Social: " + Class_Variaveis_PAF_ECF.MELLETRO_RAZAO
                + "\nEndereco: " + Class_Variaveis_PAF_ECF.MELLETRO_ENDERECO
                + "\nTelefone: " + Class_Variaveis_PAF_ECF.MELLETRO_TELEFONE
                + "\nContato: " + Class_Variaveis_PAF_ECF.MELLETRO_CONTATO
                + "\nNome Comercial: " + Class_Variaveis_PAF_ECF.MELLETRO_NOME_COMERCIAL
                + "\nVersao: " + Class_Variaveis_PAF_ECF.MELLETRO_VERSAO
                + "\nPrincipal Arquivo Executavel: " + Class_Variaveis_PAF_ECF.MELLETRO_PATCH.substring(Class_Variaveis_PAF_ECF.MELLETRO_PATCH.lastIndexOf("/") + 1, Class_Variaveis_PAF_ECF.MELLETRO_PATCH.length())
                + "\nMD5: " + Class_Variaveis_PAF_ECF.MELLETRO_MD5_EXE
                + "\n \n            Demais Arquivos e MD5\n";
        // MELLETRO_ARQUIVOS and MELLETRO_MD5_ARQUIVOS are parallel comma lists. The i-th hash
        // belongs to the i-th file, so the hash list needs at least as many entries as the file
        // list.
        String[] arquivos = Class_Variaveis_PAF_ECF.MELLETRO_ARQUIVOS.split(",");
        String[] md5 = Class_Variaveis_PAF_ECF.MELLETRO_MD5_ARQUIVOS.split(",");
        for (int i = 0; i < arquivos.length; i++) {
            String arq = arquivos[i];
            // Only the name after the last slash is listed, so lib/core.jar becomes core.jar.
            if (arq.contains("/")) {
                arq = arq.substring(arq.lastIndexOf("/") + 1, arq.length());
            }
            text += arq + "\n";
            text += "MD5: " + md5[i] + "\n";
        }
        //adicionando o proprio arquivo ao lista de arquivos
        text += "IDENTIFICACAO-PAF-ECF.txt\n"
                + "MD5: " + Class_Variaveis_PAF_ECF.MELLETRO_MD5_IMPRESSO_CUPOM;
        //versao da especificacao de requisitos
        text += "\nVersao da ER: 02.05\n";
        //ecf do paf
        text += "      ECFs Autorizados PAF-ECF\n";
        // Each serial in the comma list gets its own line, and a single serial is written as it
        // is.
        if (Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE.contains(",")) {
            String[] sn = Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE.split(",");
            for (String sn1 : sn) {
                text += sn1 + "\n";
            }
        } else {
            text += Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE + "\n";
        }
        // text ends with a newline, so split leaves no trailing empty element; lines holding one
        // space are still sent.
        String[] split = text.split("\n");
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            // The Bematech drivers have no separate open call, so printing starts directly. Epson
            // and Tellevia must open the report first. If opening fails, info stays true and nothing
            // is printed.
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) { //09-09
                    for (String line : split) {
                        // The first failed line stops printing and the report is not closed, so
                        // info is false from then on.
                        if (!Class_Bematech_09_09.RelatorioGerencialImprime(line)) {
                            info = false;
                            break;
                        }
                    }
                    if (info) {
                        info = Class_Bematech_09_09.RelatorioGerencialEncerra();
                    }
                } else { //85-01
                    for (String line : split) {
                        if (!Class_Bematech_85_01.RelatorioGerencialImprime(line)) {
                            info = false;
                            break;
                        }
                    }
                    if (info) {
                        info = Class_Bematech_85_01.RelatorioGerencialEncerra();
                    }
                }
                break;
            case "Epson":
                if (Epson.RelatorioGerencialAbre()) {
                    for (String line : split) {
                        if (!Epson.RelatorioGerencialImprime(line)) {
                            info = false;
                            break;
                        }
                    }
                    if (info) {
                        info = Epson.RelatorioGerencialEncerra();
                    }
                }
                break;
            case "Tellevia":
                if (Class_Tellevia_Functions.RelatorioGerencialAbre()) {
                    for (String line : split) {
                        if (!Class_Tellevia_Functions.RelatorioGerencialImprime(line)) {
                            info = false;
                            break;
                        }
                    }
                    if (info) {
                        info = Class_Tellevia_Functions.RelatorioGerencialEncerra();
                    }
                }
                break;
        }
        // The Atualiza_Estoque routine runs only when the report printed and closed, or for an
        // unmatched brand, where info is still true.
        if (info && Class_Variaveis_PAF_ECF.UPDATE_ESTOQUE()) {
            Class_Rotina_Atualiza_Estoque.Thread();
        }
        return info;
    }

    /**
     * Prints a fixed text through the same print-and-close sequence as IdentificacaoPafEcf,
     * stopping at the first failed line in the same way.
     */
    public static boolean ParametrosConfiguracao() {
        boolean info = true;
        String text = "Parametros de Configuracao do PAF-ECF\n \nTodas as parametrizacoes relacionadas neste relatorio sao de configuracao inacessivel ao usuario do PAF-ECF.\nA ativacao ou nao destes parametros e determinada pela unidade federada e somente pode ser feita pela intervencao\nda empresa desenvolvedora do PAF-ECF\n \nPerfis Atendidos: V\nPerfil Configurado: V";
        // The text has no trailing newline, so the last line, Perfil Configurado: V, is still sent
        // like the others.
        String[] split = text.split("\n");
        switch (Class_Variaveis_PAF_ECF.MELLETRO_MARCA) {
            case "Bematech":
                if (Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("4200")) { //09-09
                    for (String line : split) {
                        if (!Class_Bematech_09_09.RelatorioGerencialImprime(line)) {
                            info = false;
                            break;
                        }
                    }
                    if (info) {
                        info = Class_Bematech_09_09.RelatorioGerencialEncerra();
                    }
                } else { //85-01
                    for (String line : split) {
                        if (!Class_Bematech_85_01.RelatorioGerencialImprime(line)) {
                            info = false;
                            break;
                        }
                    }
                    if (info) {
                        info = Class_Bematech_85_01.RelatorioGerencialEncerra();
                    }
                }
                break;
            case "Epson":
                if (Epson.RelatorioGerencialAbre()) {
                    for (String line : split) {
                        if (!Epson.RelatorioGerencialImprime(line)) {
                            info = false;
                            break;
                        }
                    }
                    if (info) {
                        info = Epson.RelatorioGerencialEncerra();
                    }
                }
                break;
            case "Tellevia":
                if (Class_Tellevia_Functions.RelatorioGerencialAbre()) {
                    for (String line : split) {
                        if (!Class_Tellevia_Functions.RelatorioGerencialImprime(line)) {
                            info = false;
                            break;
                        }
                    }
                    if (info) {
                        info = Class_Tellevia_Functions.RelatorioGerencialEncerra();
                    }
                }
                break;
        }
        // As in IdentificacaoPafEcf, the Atualiza_Estoque routine runs only when info is still
        // true.
        if (info && Class_Variaveis_PAF_ECF.UPDATE_ESTOQUE()) {
            Class_Rotina_Atualiza_Estoque.Thread();
        }
        return info;
    }

    /**
     * Starts a new thread on every call and returns at once; SN() and GT() are read on that
     * thread, so callers do not wait for the driver queries or the file write, and no result
     * reaches them.
     */
    public static void WriteArqEncrypt() {
        new Thread(() -> {
            Arquivo_Criptografado.WriteArqEncrypt(SN(), GT());
        }).start();
    }

}
