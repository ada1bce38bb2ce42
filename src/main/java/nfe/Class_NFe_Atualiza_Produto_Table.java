/*
 * Recomputes the taxes of the item row selected in the NF-e product table from the product form
 * fields and writes the results back into that row. Atualizar checks in turn the selection, the
 * recipient, the three optional-tax validators and the required product fields, and shows a
 * message for the first check that fails. It then reads the numeric fields in Brazilian format and
 * derives PIS, COFINS, IPI, ICMS, ICMS ST, the Simples Nacional credit, the deferral amounts and
 * an estimated tax total. It stores them as dot-decimal strings in columns 0 to 53, then clears
 * the selection and the form and recalculates the note totals.
 */
package nfe;

import java.awt.HeadlessException;

import javax.swing.JOptionPane;

import melletro.Class_MELLETRO_Calcula_Impostos;
import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Has no instance state: every value is read from and written back to static components of
 * Interface_NFe.
 */
public class Class_NFe_Atualiza_Produto_Table {

    /**
     * Every numeric field is parsed before the first setValueAt call. A parse failure therefore
     * ends in the catch at the bottom and leaves the table row as it was.
     */
    protected static void Atualizar() {
        // getSelectedRow returns -1 when no row is selected, which leads to the "Selecione um
        // registro" message.
        if (Interface_NFe.Table.getSelectedRow() > -1) {
            try {

                // Both the recipient document and the name must be filled. Text made only of
                // spaces counts as empty, so no product row can be updated before a recipient is
                // set.
                if (!Interface_NFe.txt_destinatario_cnpj.getText().trim().isEmpty() && !Interface_NFe.txt_destinatario_razao.getText().trim().isEmpty()) {
                    // The update goes on only when all three validators return true. When any of
                    // them returns false, this method shows no message of its own and changes
                    // nothing.
                    if (Class_NFe_Validar_Campos_Opcionais.Valida_ICMS() && Class_NFe_Validar_Campos_Opcionais.Valida_ICMS_ST()
                            && Class_NFe_Validar_Campos_Opcionais.Valida_IPI()) {

                        if (!Interface_NFe.txt_produto_id.getText().trim().isEmpty()) {
                            if (!Interface_NFe.txt_produto_codigo.getText().trim().isEmpty()) {

                                // Index 0 of these combo boxes is treated as "nothing chosen", so
                                // the first entry of each list can never be accepted.
                                if (Interface_NFe.txt_produto_cst.getSelectedIndex() > 0) {
                                    if (Interface_NFe.txt_produto_cfop.getSelectedIndex() > 0) {

                                        if (!Interface_NFe.txt_produto_descricao.getText().trim().isEmpty()) {

                                            // Numbers are converted by removing every dot and then
                                            // turning the comma into a dot, e.g. "1.234,567"
                                            // becomes "1234.567". A blank field throws
                                            // NumberFormatException, which the catch reports.
                                            if (Double.parseDouble(Interface_NFe.txt_produto_quantidade.getText().replace(".", "").replace(",", ".")) > 0) {

                                                if (Double.parseDouble(Interface_NFe.txt_produto_valor_venda.getText().replace(".", "").replace(",", ".")) > 0) {

                                                    if (!Interface_NFe.txt_produto_unidade.getText().trim().isEmpty()) {

                                                        if (!Interface_NFe.txt_produto_ncm.getText().trim().isEmpty()) {
                                                            // String.valueOf on a null selection returns the
                                                            // text "null", which is not empty. This check
                                                            // therefore only rejects blank items, not a missing
                                                            // selection.
                                                            if (!String.valueOf(Interface_NFe.txt_produto_mod_pis.getSelectedItem()).trim().isEmpty()) {
                                                                if (!String.valueOf(Interface_NFe.txt_produto_mod_cofins.getSelectedItem()).trim().isEmpty()) {

                                                                    // The row is taken once and used for every write
                                                                    // below, so the same row receives all 54 columns.
                                                                    int row = Interface_NFe.Table.getSelectedRow();

                                                                    // Freight, insurance, other expenses and discount
                                                                    // must all contain numbers (for example "0,00").
                                                                    // Empty text makes the parse fail and stops the
                                                                    // update.
                                                                    Double frete = Double.parseDouble(Interface_NFe.txt_produto_valor_frete.getText().replace(".", "").replace(",", "."));
                                                                    Double seguro = Double.parseDouble(Interface_NFe.txt_produto_valor_seguro.getText().replace(".", "").replace(",", "."));
                                                                    Double outras_despesas = Double.parseDouble(Interface_NFe.txt_produto_valor_outras_desp.getText().replace(".", "").replace(",", "."));
                                                                    Double desconto = Double.parseDouble(Interface_NFe.txt_produto_valor_desconto.getText().replace(".", "").replace(",", "."));
                                                                    // PIS, COFINS and IPI below each apply their rate to
                                                                    // the same base: subtotal plus freight, insurance
                                                                    // and other expenses, minus the discount. For
                                                                    // example, 2 × 50,00 = 100, then 100 + 10 − 5 = 105,
                                                                    // and a PIS rate of 1,65 gives 1.7325, which is
                                                                    // stored as 1.73.
                                                                    Double subtotal = Double.parseDouble(Interface_NFe.txt_produto_quantidade.getText().replace(".", "").replace(",", "."))
                                                                            * Double.parseDouble(Interface_NFe.txt_produto_valor_venda.getText().replace(".", "").replace(",", "."));

                                                                    //Variaveis do PIS
                                                                    Double valor_pis = (((subtotal + frete + seguro + outras_despesas) - desconto) * Double.parseDouble(Interface_NFe.txt_produto_aliq_pis.getText().replace(".", "").replace(",", "."))) / 100;
                                                                    //Variaveis do COFINS
                                                                    Double valor_cofins = (((subtotal + frete + seguro + outras_despesas) - desconto) * Double.parseDouble(Interface_NFe.txt_produto_aliq_cofins.getText().replace(".", "").replace(",", "."))) / 100;
                                                                    //Variaveis do IPI
                                                                    Double valor_ipi = (((subtotal + frete + seguro + outras_despesas) - desconto) * Double.parseDouble(Interface_NFe.txt_produto_aliq_ipi.getText().replace(".", "").replace(",", "."))) / 100;
                                                                    // Starts as the ICMS rate typed on the form. The
                                                                    // check below may replace it with the ICMS ST rate.
                                                                    Double aliquota_icms = Double.parseDouble(Interface_NFe.txt_produto_aliq_icms.getText().replace(".", "").replace(",", "."));
                                                                    //Sem aliquota de ICMS e com aliquota de ICMS ST, usar a aliquota do ICMS ST

                                                                    if (Double.parseDouble(Interface_NFe.txt_produto_aliq_icms.getText().replace(".", "").replace(",", "."))
                                                                            <= 0 && Double.parseDouble(Interface_NFe.txt_produto_aliq_icms_st.getText().replace(".", "").replace(",", "."))
                                                                            > 0) {
                                                                        // Because the block further down zeroes every ICMS
                                                                        // field when the ICMS rate is zero or less, the
                                                                        // substituted ST rate only survives inside the ICMS
                                                                        // amount that is subtracted when the ICMS ST value
                                                                        // is computed.
                                                                        aliquota_icms = Double.parseDouble(Interface_NFe.txt_produto_aliq_icms_st.getText().replace(".", "").replace(",", "."));
                                                                    }

                                                                    // The reduction is a percentage taken off the base.
                                                                    // Example: a base of 105 with 20 becomes 105 − 21 =
                                                                    // 84.
                                                                    Double reducao_icms = Double.parseDouble(Interface_NFe.txt_produto_reducao_icms.getText().replace(".", "").replace(",", "."));
                                                                    //base de calculo
                                                                    Double bc_icms = (subtotal + frete + seguro + outras_despesas) - desconto;
                                                                    bc_icms = bc_icms - ((bc_icms * reducao_icms) / 100);
                                                                    // The Simples Nacional credit uses the reduced base,
                                                                    // e.g. 84 at 2 gives 1.68. It is computed before the
                                                                    // ICMS zeroing and is never reset, so it is stored
                                                                    // even when the ICMS rate is zero.
                                                                    Double valor_credito_sn = bc_icms * Double.parseDouble(Interface_NFe.txt_produto_val_cred_sn.getText().replace(".", "").replace(",", ".")) / 100;
                                                                    //Valor do ICMS a ser destacado na nota
                                                                    Double valor_icms = (bc_icms * aliquota_icms) / 100; //APLICANDO O ICMS NA BASE DE CÁLCULO
                                                                    // MVA is a percentage added on top of the reduced
                                                                    // ICMS base plus IPI. Example: (84 + 0) × 40 / 100 =
                                                                    // 33.6.
                                                                    Double mva = ((bc_icms + valor_ipi) * Double.parseDouble(Interface_NFe.txt_produto_mva.getText().replace(".", "").replace(",", "."))) / 100;
                                                                    Double aliquota_icms_st = Double.parseDouble(Interface_NFe.txt_produto_aliq_icms_st.getText().replace(".", "").replace(",", "."));
                                                                    // The ST reduction is applied to the ST base in the
                                                                    // same way as the ICMS reduction is applied to the
                                                                    // ICMS base.
                                                                    Double reducao_icms_st = Double.parseDouble(Interface_NFe.txt_produto_reducao_icms_st.getText().replace(".", "").replace(",", "."));
                                                                    //base de calculo
                                                                    Double bc_icms_st = (bc_icms + valor_ipi) + mva;
                                                                    // Continuing the example: the ST base is 84 + 0 +
                                                                    // 33.6 = 117.6, with no ST reduction. At an ST rate
                                                                    // of 18, the ST value is 117.6 × 18 / 100 − 15.12
                                                                    // (ICMS of 84 at 18) = 6.048, stored as 6.05.
                                                                    bc_icms_st = bc_icms_st - ((bc_icms_st * reducao_icms_st) / 100);
                                                                    //icms ST
                                                                    Double valor_icms_st = (bc_icms_st * Double.parseDouble(Interface_NFe.txt_produto_aliq_icms_st.getText().replace(".", "").replace(",", "."))) / 100 - valor_icms;

                                                                    //se o ICMS não for maior que zero, zerar todas as variaveis de ICMS
                                                                    if (Double.parseDouble(Interface_NFe.txt_produto_aliq_icms.getText().replace(".", "").replace(",", ".")) <= 0) {
                                                                        // Runs after the ST value has been derived, so that
                                                                        // value keeps its deduction of the ICMS even though
                                                                        // the ICMS columns written later show zero.
                                                                        reducao_icms = 0.00;
                                                                        bc_icms = 0.00;
                                                                        valor_icms = 0.00;
                                                                        aliquota_icms = 0.00;
                                                                    }
                                                                    //Se ICMS_ST não for maior que zero
                                                                    //ou se o documento for CPF
                                                                    //não subir os valores de ICMS_ST
                                                                    if (aliquota_icms_st <= 0 || Interface_NFe.txt_destinatario_cnpj.getText().replaceAll("[^0-9]", "").length() == 11) {
                                                                        // An 11-digit document (a CPF) drops ICMS ST, while
                                                                        // a 14-digit CNPJ keeps it. The digit count ignores
                                                                        // any formatting characters.
                                                                        reducao_icms_st = 0.00;
                                                                        bc_icms_st = 0.00;
                                                                        valor_icms_st = 0.00;
                                                                        aliquota_icms_st = 0.00;
                                                                    }

                                                                    String cst = String.valueOf(Interface_NFe.txt_produto_cst.getSelectedItem());
                                                                    // Only the first three characters of the chosen CST
                                                                    // item go into the row. Shorter items are stored
                                                                    // whole.
                                                                    if (cst.length() >= 3) {
                                                                        cst = String.valueOf(Interface_NFe.txt_produto_cst.getSelectedItem()).substring(0, 3);
                                                                    }

                                                                    String cfop = String.valueOf(Interface_NFe.txt_produto_cfop.getSelectedItem());
                                                                    // Keeps the first four characters of the CFOP item
                                                                    // when the item is at least that long.
                                                                    if (cfop.length() >= 4) {
                                                                        cfop = String.valueOf(Interface_NFe.txt_produto_cfop.getSelectedItem()).substring(0, 4);
                                                                    }

                                                                    String mod_icms = String.valueOf(Interface_NFe.txt_produto_mod_icms.getSelectedItem());
                                                                    // The ICMS and ICMS ST determination modes each
                                                                    // store only their first character.
                                                                    if (mod_icms.length() >= 1) {
                                                                        mod_icms = String.valueOf(Interface_NFe.txt_produto_mod_icms.getSelectedItem()).substring(0, 1);
                                                                    }

                                                                    String mod_icms_st = String.valueOf(Interface_NFe.txt_produto_mod_icms_st.getSelectedItem());
                                                                    if (mod_icms_st.length() >= 1) {
                                                                        mod_icms_st = String.valueOf(Interface_NFe.txt_produto_mod_icms_st.getSelectedItem()).substring(0, 1);
                                                                    }

                                                                    String mod_pis = String.valueOf(Interface_NFe.txt_produto_mod_pis.getSelectedItem());
                                                                    // PIS, COFINS and IPI modes each store their first
                                                                    // two characters when the item has at least two.
                                                                    if (mod_pis.length() >= 2) {
                                                                        mod_pis = String.valueOf(Interface_NFe.txt_produto_mod_pis.getSelectedItem()).substring(0, 2);
                                                                    }

                                                                    String mod_cofins = String.valueOf(Interface_NFe.txt_produto_mod_cofins.getSelectedItem());
                                                                    if (mod_cofins.length() >= 2) {
                                                                        mod_cofins = String.valueOf(Interface_NFe.txt_produto_mod_cofins.getSelectedItem()).substring(0, 2);
                                                                    }

                                                                    String mod_ipi = String.valueOf(Interface_NFe.txt_produto_mod_ipi.getSelectedItem());
                                                                    if (mod_ipi.length() >= 2) {
                                                                        mod_ipi = String.valueOf(Interface_NFe.txt_produto_mod_ipi.getSelectedItem()).substring(0, 2);
                                                                    }

                                                                    // The estimated tax total is the sum of the federal,
                                                                    // state and municipal amounts for the trimmed NCM
                                                                    // and the subtotal. It is computed before the
                                                                    // subtotal may be zeroed below, so it always
                                                                    // reflects the real quantity and price.
                                                                    Double total_tributos = Class_MELLETRO_Calcula_Impostos.Tributos_Federais(Interface_NFe.txt_produto_ncm.getText().trim(), subtotal)
                                                                            + Class_MELLETRO_Calcula_Impostos.Tributos_Estaduais(Interface_NFe.txt_produto_ncm.getText().trim(), subtotal)
                                                                            + Class_MELLETRO_Calcula_Impostos.Tributos_Municipais(Interface_NFe.txt_produto_ncm.getText().trim(), subtotal);

                                                                    //CST 201, 202 ou 203: zerar base e valor do ICMS
                                                                    if (!String.valueOf(Interface_NFe.txt_produto_cst.getSelectedItem()).trim().isEmpty()
                                                                            && String.valueOf(Interface_NFe.txt_produto_cst.getSelectedItem()).substring(0, 3).equals("201")
                                                                            || String.valueOf(Interface_NFe.txt_produto_cst.getSelectedItem()).substring(0, 3).equals("202")
                                                                            || String.valueOf(Interface_NFe.txt_produto_cst.getSelectedItem()).substring(0, 3).equals("203")) {
                                                                        // Clears only the ICMS base and value. This happens
                                                                        // after the ICMS ST value was computed, and before
                                                                        // the deferral block, which therefore sees a zero
                                                                        // base.
                                                                        bc_icms = 0.00;
                                                                        valor_icms = 0.00;
                                                                    }

                                                                    // Price and quantity go into the row as the
                                                                    // dot-decimal text typed on the form, not
                                                                    // reformatted.
                                                                    String valor_venda = Interface_NFe.txt_produto_valor_venda.getText().replace(".", "").replace(",", ".");
                                                                    String qnt = Interface_NFe.txt_produto_quantidade.getText().replace(".", "").replace(",", ".");
                                                                    if (Interface_NFe.check_nfe_dif_aliquota.isSelected()) {
                                                                        // When this checkbox is selected, the row shows zero
                                                                        // quantity, price and subtotal, while every tax
                                                                        // value computed above keeps its amount based on the
                                                                        // real quantity and price.
                                                                        valor_venda = "0.00";
                                                                        qnt = "0.000";
                                                                        subtotal = 0.00;
                                                                    }

                                                                    //DIFERIMENTO
                                                                    Double icms_oper = 0.00;
                                                                    // Both deferral amounts stay 0 when there is no
                                                                    // deferral percentage, and they are written to
                                                                    // columns 52 and 53 either way.
                                                                    Double icms_dif = 0.00;
                                                                    // Deferral uses the ICMS base and rate after the
                                                                    // zeroing steps, so with a zero ICMS rate or CST
                                                                    // 201/202/203 every deferral amount comes out zero.
                                                                    if (Double.parseDouble(Interface_NFe.txt_produto_reducao_diferimento.getText().replace(".", "").replace(",", ".")) > 0) {
                                                                        //VALOR DO ICMS ANTES DO DIFERIMENTO
                                                                        icms_oper = bc_icms * aliquota_icms / 100;
                                                                        //VALOR DO ICMS DIFERIDO NA OPERAÇÃO
                                                                        Double reducao_diferimento = Double.parseDouble(Interface_NFe.txt_produto_reducao_diferimento.getText().replace(".", "").replace(",", "."));
                                                                        // The deferred part of the rate, e.g. an ICMS rate
                                                                        // of 18 with 50 deferred gives 9.
                                                                        Double aliq_dif = (aliquota_icms * reducao_diferimento) / 100;
                                                                        // With a base of 84: operation ICMS 15.12, deferred
                                                                        // 84 × 9 / 100 = 7.56, so the ICMS collected and
                                                                        // stored becomes 15.12 − 7.56 = 7.56.
                                                                        icms_dif = bc_icms * aliq_dif / 100;
                                                                        //VALOR DO ICMS RECOLHIDO
                                                                        valor_icms = icms_oper - icms_dif;
                                                                    }

                                                                    // Each value goes to a fixed column index (0 to 53).
                                                                    // Changing an index here changes which table column
                                                                    // receives that value.
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_id.getText().trim(), row, 0); //ID
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_barras.getText().trim(), row, 1); //COD BARRAS
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_descricao.getText().trim(), row, 2); //DESCRIÇÃO
                                                                    // Written as text in dot-decimal form, or as "0.000"
                                                                    // when the zeroing checkbox is on.
                                                                    Interface_NFe.Table.setValueAt(qnt, row, 3);
                                                                    Interface_NFe.Table.setValueAt(cst, row, 4);
                                                                    Interface_NFe.Table.setValueAt(cfop, row, 5);
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_unidade.getText().trim(), row, 6);
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_ncm.getText().trim(), row, 7);
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_cest.getText().trim(), row, 8);  //CEST
                                                                    Interface_NFe.Table.setValueAt(valor_venda, row, 9);
                                                                    // The format pattern is built from a decimal-places
                                                                    // setting; for example, a setting of 2 yields
                                                                    // "%.02f". String.format uses the default locale,
                                                                    // which may produce a comma, so the comma is turned
                                                                    // into a dot.
                                                                    Interface_NFe.Table.setValueAt(String.format("%.0" + Class_Variaveis_PAF_ECF.CASAS_DECIMAIS_VALOR + "f", subtotal).replace(",", "."), row, 10);
                                                                    // Stores only the first character of the chosen
                                                                    // origin item.
                                                                    Interface_NFe.Table.setValueAt(String.valueOf(Interface_NFe.txt_produto_origem.getSelectedItem()).substring(0, 1), row, 11);
                                                                    // MVA and the freight, discount, insurance and
                                                                    // other-expense amounts are copied as typed, only
                                                                    // converted to dot-decimal, not rounded.
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_mva.getText().replace(".", "").replace(",", "."), row, 12); //MVA
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_valor_frete.getText().replace(".", "").replace(",", "."), row, 13); //FRETE
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_valor_desconto.getText().replace(".", "").replace(",", "."), row, 14); //DESCONTO
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_valor_seguro.getText().replace(".", "").replace(",", "."), row, 15); //SEGURO
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_valor_outras_desp.getText().replace(".", "").replace(",", "."), row, 16); //OUTRAS DESPESAS
                                                                    Interface_NFe.Table.setValueAt(mod_icms, row, 17);
                                                                    // Computed amounts are rounded to two decimals, and
                                                                    // any locale comma is turned into a dot.
                                                                    Interface_NFe.Table.setValueAt(String.format("%.02f", bc_icms).replace(",", "."), row, 18);
                                                                    Interface_NFe.Table.setValueAt(String.format("%.02f", reducao_icms).replace(",", "."), row, 19); //REDUÇÃO%
                                                                    Interface_NFe.Table.setValueAt(String.format("%.02f", aliquota_icms).replace(",", "."), row, 20); //ALIQUOTA
                                                                    Interface_NFe.Table.setValueAt(String.format("%.02f", valor_icms).replace(",", "."), row, 21); //VALOR ICMS
                                                                    // The Simples credit rate is copied as typed, next
                                                                    // to the computed credit value in the following
                                                                    // column.
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_val_cred_sn.getText().replace(".", "").replace(",", "."), row, 22); //ALIQUOTA DO CREDITO DE ICMS DO SN
                                                                    Interface_NFe.Table.setValueAt(String.format("%.02f", valor_credito_sn).replace(",", "."), row, 23); //VALOR DO CREDITO DE ICMS DO SN
                                                                    Interface_NFe.Table.setValueAt(mod_icms_st, row, 24);
                                                                    Interface_NFe.Table.setValueAt(String.format("%.02f", bc_icms_st).replace(",", "."), row, 25);
                                                                    Interface_NFe.Table.setValueAt(String.format("%.02f", reducao_icms_st).replace(",", "."), row, 26); //REDUÇÃO%
                                                                    Interface_NFe.Table.setValueAt(String.format("%.02f", aliquota_icms_st).replace(",", "."), row, 27); //ALIQUOTA
                                                                    Interface_NFe.Table.setValueAt(String.format("%.02f", valor_icms_st).replace(",", "."), row, 28); //VALOR ICMS ST

                                                                    // Values for the other state (base, poverty fund,
                                                                    // sharing and rates) are copied from the form. This
                                                                    // method does not compute them.
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_outra_uf_bc_icms.getText().replace(".", "").replace(",", "."), row, 29); //BC ICMS OUTRA UF
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_outra_uf_perc_pobreza.getText().replace(".", "").replace(",", "."), row, 30); //% POBREZA
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_outra_uf_val_pobreza.getText().replace(".", "").replace(",", "."), row, 31); //VALOR POBREZA
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_outra_uf_perc_partilha.getText().replace(".", "").replace(",", "."), row, 32); //% PARTILHA
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_outra_uf_aliq_interestadual.getText().replace(".", "").replace(",", "."), row, 33); //ALIQUOTA INTERESTADUAL
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_outra_uf_val_icms_destino.getText().replace(".", "").replace(",", "."), row, 34); //VALOR ICMS DESTINO
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_outra_uf_aliq_interna.getText().replace(".", "").replace(",", "."), row, 35); //ALIQUOTA INTERNA
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_outra_uf_val_icms_origem.getText().replace(".", "").replace(",", "."), row, 36); //VALOR ICMS ORIGEM

                                                                    // PIS mode, rate and computed value fill columns 37
                                                                    // to 39. COFINS and IPI follow the same three-column
                                                                    // pattern.
                                                                    Interface_NFe.Table.setValueAt(mod_pis, row, 37);
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_aliq_pis.getText().replace(".", "").replace(",", "."), row, 38);
                                                                    Interface_NFe.Table.setValueAt(String.format("%.02f", valor_pis).replace(",", "."), row, 39);

                                                                    //COFINS
                                                                    Interface_NFe.Table.setValueAt(mod_cofins, row, 40);
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_aliq_cofins.getText().replace(".", "").replace(",", "."), row, 41);
                                                                    Interface_NFe.Table.setValueAt(String.format("%.02f", valor_cofins).replace(",", "."), row, 42);

                                                                    //IPI
                                                                    Interface_NFe.Table.setValueAt(mod_ipi, row, 43);
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_aliq_ipi.getText().replace(".", "").replace(",", "."), row, 44);
                                                                    Interface_NFe.Table.setValueAt(String.format("%.02f", valor_ipi).replace(",", "."), row, 45);
                                                                    // The IPI class and enquadramento codes are stored
                                                                    // trimmed and are not checked here.
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_classe_ipi.getText().trim(), row, 46);
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_codigo_enq_ipi.getText().trim(), row, 47);

                                                                    // Additional information and the product code close
                                                                    // the product part of the row.
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_inf_add.getText().trim(), row, 48);
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_codigo.getText().trim(), row, 49);
                                                                    // The estimated tax total computed from the NCM is
                                                                    // rounded to two decimals.
                                                                    Interface_NFe.Table.setValueAt(String.format("%.02f", total_tributos).replace(",", "."), row, 50);
                                                                    // The deferral percentage is copied as typed. The
                                                                    // operation ICMS and the deferred ICMS follow in
                                                                    // columns 52 and 53.
                                                                    Interface_NFe.Table.setValueAt(Interface_NFe.txt_produto_reducao_diferimento.getText().replace(".", "").replace(",", "."), row, 51); //%
                                                                    Interface_NFe.Table.setValueAt(String.format("%.02f", icms_oper).replace(",", "."), row, 52); //icms_op
                                                                    Interface_NFe.Table.setValueAt(String.format("%.02f", icms_dif).replace(",", "."), row, 53); //icms_dif

                                                                    // Order matters: the selection is cleared and the
                                                                    // form emptied only after the row is fully written,
                                                                    // and the note totals are then recomputed from the
                                                                    // updated table.
                                                                    Interface_NFe.Table.clearSelection();
                                                                    Class_NFe_Limpar_Campos_Produto.Limpar_Campos_Produto();
                                                                    Class_NFe_Soma_Totais.Somar_Totais();
                                                                } else {
                                                                    // The else branches report the first missing field,
                                                                    // in the reverse order of the nested checks above.
                                                                    JOptionPane.showMessageDialog(null, "Informe o CST do COFINS!");
                                                                }
                                                            } else {
                                                                JOptionPane.showMessageDialog(null, "Informe o CST do PIS!");
                                                            }
                                                        } else {
                                                            JOptionPane.showMessageDialog(null, "Informe o NCM do Produto!");
                                                        }
                                                    } else {
                                                        JOptionPane.showMessageDialog(null, "Informe a Unidade de medida do produto!");
                                                    }
                                                } else {
                                                    JOptionPane.showMessageDialog(null, "O valor de venda do produto deve ser maior que zero (0,00)!");
                                                }
                                            } else {
                                                JOptionPane.showMessageDialog(null, "A quantidade do produto deve ser maior que zero (0,000)!");
                                            }
                                        } else {
                                            JOptionPane.showMessageDialog(null, "Informe uma Descrição para o produto!");
                                        }
                                    } else {
                                        JOptionPane.showMessageDialog(null, "Informe o CFOP do Produto!");
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(null, "Informe o CST do Produto!");
                                }
                            } else {
                                JOptionPane.showMessageDialog(null, "Informe o Codigo do Produto!");
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, "Informe o ID do Produto!");
                        }
                    }
                } else {
                    // Reached when the recipient document or name is blank.
                    JOptionPane.showMessageDialog(null, "Antes de adicionar os produtos será necessário informar o destinatário da NF-e!");
                }
            } catch (NumberFormatException | HeadlessException e) {
                // Catches parse failures from any numeric field as well as HeadlessException, and
                // shows the exception text. Since all parsing happens before the writes, the row
                // stays unchanged.
                JOptionPane.showMessageDialog(null, e.toString());
            }
        } else {
            // Reached when no table row is selected.
            JOptionPane.showMessageDialog(null, "Selecione um registro!");
        }
    }
}
