/*
 * Validates the product fields of the NF-e screen, computes the item's tax amounts from the typed
 * values, and appends one item row to the screen's table. Adicionar reads every input from the
 * static components of Interface_NFe, derives the ICMS, ICMS ST, credit, PIS, COFINS, IPI and
 * deferral amounts plus an approximate tax total, and turns each one into dot-decimal text for the
 * row. After the row is added it clears the product fields and then recomputes the document
 * totals. It returns true once the row is in the table, and false when a check fails or a number
 * can't be parsed.
 */
package nfe;

import java.awt.HeadlessException;
import java.math.BigDecimal;
import java.math.MathContext;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import melletro.Class_MELLETRO_Calcula_Impostos;
import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Holds no instance state: all input comes from Interface_NFe's static fields, and the only output
 * is the row written into its table model plus the returned flag.
 */
public class Class_NFe_Adiciona_Produto_Table {
    
    /**
     * With sucata true the approximate federal, state and municipal tax total is skipped and the
     * row stores 0.00 for it; every other calculation is the same for both values of the flag.
     */
    protected static boolean Adicionar(boolean sucata) {
        // Stays false on every path that does not reach table.addRow, including each failed check
        // and any exception caught before the row is added.
        boolean info = false;
        
        // The checks are nested in a fixed order: destinatário, then the ICMS, ICMS ST and IPI
        // helpers, then ID, code, CST, CFOP, description, quantity, price, unit and NCM. The first
        // failing check ends the chain. When one of the three Valida_ helpers returns false, this
        // method shows no dialog of its own and returns false.
        try {
            // Valida o destinatário
            if (!Interface_NFe.txt_destinatario_cnpj.getText().trim().isEmpty() && !Interface_NFe.txt_destinatario_razao.getText().trim().isEmpty()) {
                // Valida os campos ICMS
                if (Class_NFe_Validar_Campos_Opcionais.Valida_ICMS()) {
                    // Valida os campos ICMS ST
                    if (Class_NFe_Validar_Campos_Opcionais.Valida_ICMS_ST()) {
                        // Valida os campos IPI
                        if (Class_NFe_Validar_Campos_Opcionais.Valida_IPI()) {
                            // Valida o ID do produto
                            if (!Interface_NFe.txt_produto_id.getText().trim().isEmpty()) {
                                // Valida o Código do Produto
                                if (!Interface_NFe.txt_produto_codigo.getText().trim().isEmpty()) {
                                    // Valida o CST
                                    if (Interface_NFe.txt_produto_cst.getSelectedIndex() > 0) {
                                        // Valida o CFOP
                                        if (Interface_NFe.txt_produto_cfop.getSelectedIndex() > 0) {
                                            // Valida a Descrição do Produto
                                            if (!Interface_NFe.txt_produto_descricao.getText().trim().isEmpty()) {
                                                // Valida a quantidade
                                                if (Double.parseDouble(Interface_NFe.txt_produto_quantidade.getText().replace(".", "").replace(",", ".")) > 0) {
                                                    // Valida o valor de venda
                                                    if (Double.parseDouble(Interface_NFe.txt_produto_valor_venda.getText().replace(".", "").replace(",", ".")) > 0) {
                                                        // Valida a Unidade
                                                        if (!Interface_NFe.txt_produto_unidade.getText().trim().isEmpty()) {
                                                            // Valida o NCM
                                                            if (!Interface_NFe.txt_produto_ncm.getText().trim().isEmpty()) {
                                                                // Verifica o PIS
                                                                if (String.valueOf(Interface_NFe.txt_produto_mod_pis.getSelectedItem()).trim().isEmpty()) {
                                                                    // A blank PIS mode is replaced by selecting the item
                                                                    // at index 8 of its list before the mode is read
                                                                    // further down, so the row gets that item's code
                                                                    // instead of empty text; the change is also left
                                                                    // visible on screen.
                                                                    Interface_NFe.txt_produto_mod_pis.setSelectedIndex(8);
                                                                }
                                                                // Verifica o COFINS
                                                                if (String.valueOf(Interface_NFe.txt_produto_mod_cofins.getSelectedItem()).trim().isEmpty()) {
                                                                    // Same fallback as for PIS, applied to the COFINS
                                                                    // mode list.
                                                                    Interface_NFe.txt_produto_mod_cofins.setSelectedIndex(8);
                                                                }
                                                                // Every amount below is parsed by deleting '.'
                                                                // thousands separators and then turning the ','
                                                                // decimal mark into '.', so "1.234,56" becomes
                                                                // 1234.56, while a '.' typed as decimal mark is
                                                                // dropped ("1.5" is read as 15). An empty optional
                                                                // field such as freight makes parseDouble throw
                                                                // NumberFormatException, which reaches the catch
                                                                // with no row added. PIS, COFINS, IPI and the ICMS
                                                                // base all start from the same sum: subtotal +
                                                                // freight + insurance + other expenses - discount.
                                                                // The cast needs a DefaultTableModel, and a
                                                                // ClassCastException isn't among the caught types.
                                                                DefaultTableModel table = (DefaultTableModel) Interface_NFe.Table.getModel();
                                                                
                                                                // Fretes ...
                                                                Double frete = Double.parseDouble(Interface_NFe.txt_produto_valor_frete.getText().replace(".", "").replace(",", "."));

                                                                // Seguros ...
                                                                Double seguro = Double.parseDouble(Interface_NFe.txt_produto_valor_seguro.getText().replace(".", "").replace(",", "."));

                                                                // Outras despesas
                                                                Double outras_despesas = Double.parseDouble(Interface_NFe.txt_produto_valor_outras_desp.getText().replace(".", "").replace(",", "."));

                                                                // Desconto
                                                                Double desconto = Double.parseDouble(Interface_NFe.txt_produto_valor_desconto.getText().replace(".", "").replace(",", "."));

                                                                // Subtotal ...
                                                                Double subtotal = Double.parseDouble(Interface_NFe.txt_produto_quantidade.getText().replace(".", "").replace(",", ".")) * Double.parseDouble(Interface_NFe.txt_produto_valor_venda.getText().replace(".", "").replace(",", "."));

                                                                // Pis ...
                                                                Double valor_pis = (subtotal + frete + seguro + outras_despesas - desconto) * Double.parseDouble(Interface_NFe.txt_produto_aliq_pis.getText().replace(".", "").replace(",", ".")) / 100;

                                                                // Cofins ...
                                                                Double valor_cofins = (subtotal + frete + seguro + outras_despesas - desconto) * Double.parseDouble(Interface_NFe.txt_produto_aliq_cofins.getText().replace(".", "").replace(",", ".")) / 100;

                                                                // IPI ...
                                                                Double valor_ipi = (subtotal + frete + seguro + outras_despesas - desconto) * Double.parseDouble(Interface_NFe.txt_produto_aliq_ipi.getText().replace(".", "").replace(",", ".")) / 100;

                                                                // Aliquota ICMS ....
                                                                Double aliquota_icms = Double.parseDouble(Interface_NFe.txt_produto_aliq_icms.getText().replace(".", "").replace(",", "."));
                                                                
                                                                // Se a aliquota do icms for igual a zero, pega a aliquota de St
                                                                if (Double.parseDouble(Interface_NFe.txt_produto_aliq_icms.getText().replace(".", "").replace(",", ".")) <= 0 && Double.parseDouble(Interface_NFe.txt_produto_aliq_icms_st.getText().replace(".", "").replace(",", ".")) > 0) {
                                                                    // When the ICMS rate is zero or below and an ST rate
                                                                    // is given, valor_icms (the own-operation ICMS that
                                                                    // is later subtracted from the ST amount) is
                                                                    // computed at the ST rate. For example, a base of
                                                                    // 100 with ICMS 0% and ST 18% gives valor_icms 18
                                                                    // for that subtraction. The ICMS columns are still
                                                                    // zeroed further down, because that check re-reads
                                                                    // the ICMS field, which remains zero.
                                                                    aliquota_icms = Double.parseDouble(Interface_NFe.txt_produto_aliq_icms_st.getText().replace(".", "").replace(",", "."));
                                                                }
                                                                
                                                                // Redução do ICMS ...
                                                                Double reducao_icms = Double.parseDouble(Interface_NFe.txt_produto_reducao_icms.getText().replace(".", "").replace(",", "."));

                                                                // Base de calculo do icms ...
                                                                Double bc_icms = (subtotal + frete + seguro + outras_despesas - desconto);
                                                                // Desconta a redução passada
                                                                bc_icms = bc_icms - (bc_icms * reducao_icms / 100);
                                                                
                                                                // Credito SN ...
                                                                Double valor_credito_sn = (bc_icms * Double.parseDouble(Interface_NFe.txt_produto_val_cred_sn.getText().replace(".", "").replace(",", ".")) / 100);
                                                                
                                                                // Valor do ICMS ....
                                                                Double valor_icms = bc_icms * aliquota_icms / 100;
                                                               
                                                                // MVA ...
                                                                Double mva = (bc_icms + valor_ipi) * Double.parseDouble(Interface_NFe.txt_produto_mva.getText().replace(".", "").replace(",", ".")) / 100;

                                                                // Aliquota ICMS ST ...
                                                                Double aliquota_icms_st = Double.parseDouble(Interface_NFe.txt_produto_aliq_icms_st.getText().replace(".", "").replace(",", "."));

                                                                // Redução ICMS ST ...
                                                                Double reducao_icms_st = Double.parseDouble(Interface_NFe.txt_produto_reducao_icms_st.getText().replace(".", "").replace(",", "."));

                                                                // BC ICMS ST ...
                                                                Double bc_icms_st = bc_icms + valor_ipi + mva;
                                                                // Desconta a redução ST
                                                                bc_icms_st = bc_icms_st - (bc_icms_st * reducao_icms_st / 100);
                                                                
                                                                // Valor ICMS ST ...
                                                                Double valor_icms_st = ((bc_icms_st * Double.parseDouble(Interface_NFe.txt_produto_aliq_icms_st.getText().replace(".", "").replace(",", ".")) / 100) - valor_icms);

                                                                // Zerar os campos de ICMS se a aliquota for igual a zero
                                                                if (Double.parseDouble(Interface_NFe.txt_produto_aliq_icms.getText().replace(".", "").replace(",", ".")) <= 0) {
                                                                    // By this point valor_icms_st is already net of
                                                                    // valor_icms. For example, a base of 100 with IPI
                                                                    // 10% gives IPI 10; MVA 40% of 110 gives 44; the ST
                                                                    // base is 154, 18% of it is 27.72, and 27.72 minus
                                                                    // an ICMS of 18 leaves 9.72. Zeroing here therefore
                                                                    // keeps that deduction in the ST value. It clears
                                                                    // only the ICMS columns and the base and rate that
                                                                    // the diferimento step uses.
                                                                    reducao_icms = 0.00;
                                                                    bc_icms = 0.00;
                                                                    valor_icms = 0.00;
                                                                    aliquota_icms = 0.00;
                                                                }
                                                                
                                                                // Zerar os campos de ICMS ST se a aliquota for igual a zero ou se for consumidor final
                                                                if (aliquota_icms_st <= 0 || Interface_NFe.txt_destinatario_cnpj.getText().replaceAll("[^0-9]", "").length() == 11) {
                                                                    // A destinatário document that has exactly 11 digits
                                                                    // once non-digits are removed (a CPF length, as
                                                                    // opposed to a 14-digit CNPJ) is handled as a final
                                                                    // consumer. All four ST values then become 0.00 even
                                                                    // when an ST rate was entered.
                                                                    reducao_icms_st = 0.00;
                                                                    bc_icms_st = 0.00;
                                                                    valor_icms_st = 0.00;
                                                                    aliquota_icms_st = 0.00;
                                                                }
                                                                
                                                                // Seleciona o CST ...
                                                                String cst = String.valueOf(Interface_NFe.txt_produto_cst.getSelectedItem());
                                                                
                                                                // Only the leading code of the selected item's text
                                                                // is kept: 3 characters for CST, so an item
                                                                // beginning "101" stores "101"; text shorter than
                                                                // that is stored whole. The same pattern keeps 4
                                                                // characters for CFOP, 1 for each base-calculation
                                                                // mode, and 2 for the PIS, COFINS and IPI modes.
                                                                if (cst.length() >= 3) {
                                                                    cst = String.valueOf(Interface_NFe.txt_produto_cst.getSelectedItem()).substring(0, 3);
                                                                }
                                                                
                                                                // Seleciona o CFOP ..
                                                                String cfop = String.valueOf(Interface_NFe.txt_produto_cfop.getSelectedItem());
                                                                
                                                                // The CFOP check above requires an index above 0, so
                                                                // by this point there is always a selected item
                                                                // whose text is being cut.
                                                                if (cfop.length() >= 4) {
                                                                    cfop = String.valueOf(Interface_NFe.txt_produto_cfop.getSelectedItem()).substring(0, 4);
                                                                }
                                                                
                                                                // Modalidade determinação BC ICMS ..
                                                                String mod_icms = String.valueOf(Interface_NFe.txt_produto_mod_icms.getSelectedItem());
                                                                if (mod_icms.length() >= 1) {
                                                                    mod_icms = String.valueOf(Interface_NFe.txt_produto_mod_icms.getSelectedItem()).substring(0, 1);
                                                                }
                                                                
                                                                // Mod BC ICMS ST
                                                                String mod_icms_st = String.valueOf(Interface_NFe.txt_produto_mod_icms_st.getSelectedItem());
                                                                if (mod_icms_st.length() >= 1) {
                                                                    mod_icms_st = String.valueOf(Interface_NFe.txt_produto_mod_icms_st.getSelectedItem()).substring(0, 1);
                                                                }
                                                                
                                                                // Mod Pis ...
                                                                String mod_pis = String.valueOf(Interface_NFe.txt_produto_mod_pis.getSelectedItem());
                                                                if (mod_pis.length() >= 2) {
                                                                    mod_pis = String.valueOf(Interface_NFe.txt_produto_mod_pis.getSelectedItem()).substring(0, 2);
                                                                }
                                                                
                                                                // Mod Cofins ...
                                                                String mod_cofins = String.valueOf(Interface_NFe.txt_produto_mod_cofins.getSelectedItem());
                                                                if (mod_cofins.length() >= 2) {
                                                                    mod_cofins = String.valueOf(Interface_NFe.txt_produto_mod_cofins.getSelectedItem()).substring(0, 2);
                                                                }
                                                                
                                                                // Mod IPI ...
                                                                String mod_ipi = String.valueOf(Interface_NFe.txt_produto_mod_ipi.getSelectedItem());
                                                                if (mod_ipi.length() >= 2) {
                                                                    mod_ipi = String.valueOf(Interface_NFe.txt_produto_mod_ipi.getSelectedItem()).substring(0, 2);
                                                                }

                                                                // Calcula os valores tributos Federais, Estaduais e Municipais (exceto para sucata)
                                                                Double total_tributos = 0.00;
                                                                
                                                                // Each tax part, rounded to 15 significant digits to
                                                                // drop the double's noise (3 x 22.9 x 10% is
                                                                // 6.869999999999999, so 6.87), is cut down to 2 decimals before it
                                                                // is added, so the total is the sum of truncated
                                                                // parts. For example, 1.239 plus 0.455 gives 1.23
                                                                // plus 0.45, which is 1.68. The formatted text has
                                                                // its comma changed to a dot so parseDouble works
                                                                // under a locale that uses a decimal comma.
                                                                if (sucata == false) {
                                                                    // All three estimates receive the trimmed NCM and
                                                                    // the subtotal, which is only quantity times unit
                                                                    // price. Freight, insurance, other expenses and
                                                                    // discount don't enter them.
                                                                    total_tributos = Double.parseDouble(String.format("%.02f", BigDecimal.valueOf(Class_MELLETRO_Calcula_Impostos.Tributos_Federais(Interface_NFe.txt_produto_ncm.getText().trim(), subtotal)).round(new MathContext(15)).setScale(2, BigDecimal.ROUND_DOWN)).replace(",", "."));
                                                                    total_tributos += Double.parseDouble(String.format("%.02f", BigDecimal.valueOf(Class_MELLETRO_Calcula_Impostos.Tributos_Estaduais(Interface_NFe.txt_produto_ncm.getText().trim(), subtotal)).round(new MathContext(15)).setScale(2, BigDecimal.ROUND_DOWN)).replace(",", "."));
                                                                    total_tributos += Double.parseDouble(String.format("%.02f", BigDecimal.valueOf(Class_MELLETRO_Calcula_Impostos.Tributos_Municipais(Interface_NFe.txt_produto_ncm.getText().trim(), subtotal)).round(new MathContext(15)).setScale(2, BigDecimal.ROUND_DOWN)).replace(",", "."));
                                                                }

                                                                // Se não for informado, zera os campos referentes ao ICMSOperacao e ICMSDiferido
                                                                Double icms_oper = 0.00;
                                                                // Both stay 0.00 in the row unless a diferimento
                                                                // reduction above zero is entered.
                                                                Double icms_dif = 0.00;

                                                                // Calcula e preenche os valores de ICMSOperação e ICMSDiferido se houver algo informado no campo redução diferimento ...
                                                                if (Double.parseDouble(Interface_NFe.txt_produto_reducao_diferimento.getText().replace(".", "").replace(",", ".")) > 0) {
                                                                    // Uses bc_icms and aliquota_icms after the zero-rate
                                                                    // clearing above, so when the ICMS field reads zero,
                                                                    // icms_oper, icms_dif and the recomputed valor_icms
                                                                    // all come out 0.00.
                                                                    icms_oper = bc_icms * aliquota_icms / 100;

                                                                    Double reducao_diferimento = Double.parseDouble(Interface_NFe.txt_produto_reducao_diferimento.getText().replace(".", "").replace(",", "."));
                                                                    // The deferred rate is the given percentage of the
                                                                    // ICMS rate. For example, a rate of 18% with a
                                                                    // deferral of 50% gives aliq_dif 9.
                                                                    Double aliq_dif = ((aliquota_icms * reducao_diferimento) / 100);
                                                                    
                                                                    icms_dif = bc_icms * aliq_dif / 100;

                                                                    // Continuing the example with a base of 100:
                                                                    // icms_oper is 18 and icms_dif is 9, so valor_icms
                                                                    // becomes 9. A deferral above 100% makes icms_dif
                                                                    // exceed icms_oper, and valor_icms turns negative.
                                                                    valor_icms = icms_oper - icms_dif;
                                                                }

                                                                // Remove o BC e o valor do Icms se for algum desses csts abaixo ...
                                                                if ((!String.valueOf(Interface_NFe.txt_produto_cst.getSelectedItem()).trim().isEmpty()
                                                                        && String.valueOf(Interface_NFe.txt_produto_cst.getSelectedItem()).substring(0, 3).equals("201") ||
                                                                        String.valueOf(Interface_NFe.txt_produto_cst.getSelectedItem()).substring(0, 3).equals("202") ||
                                                                        String.valueOf(Interface_NFe.txt_produto_cst.getSelectedItem()).substring(0, 3).equals("203"))) {                                                        
                                                                    // For these CSTs only the ICMS base and value are
                                                                    // cleared. The reduction, the rate, every ST value,
                                                                    // and the icms_oper and icms_dif already computed by
                                                                    // the diferimento step stay in the row.
                                                                    bc_icms = 0.00;
                                                                    valor_icms = 0.00;
                                                                }

                                                                // Valor de venda ...
                                                                String valor_venda = Interface_NFe.txt_produto_valor_venda.getText().replace(".", "").replace(",", ".");
                                                                // Quantidade ...
                                                                String qnt = Interface_NFe.txt_produto_quantidade.getText().replace(".", "").replace(",", ".");
                                                                
                                                                // When this box is checked, the row records quantity
                                                                // 0.000, unit price 0.00 and subtotal 0.00. All tax
                                                                // amounts and total_tributos were already computed
                                                                // from the real quantity and price, so the row still
                                                                // carries them.
                                                                if (Interface_NFe.check_nfe_dif_aliquota.isSelected() == true) {
                                                                    valor_venda = "0.00";
                                                                    qnt = "0.000";
                                                                    // subtotal is cleared only after its last use in a
                                                                    // formula. Moving this block earlier would also zero
                                                                    // PIS, COFINS, IPI, both ICMS bases and the tax
                                                                    // total.
                                                                    subtotal = 0.00;
                                                                }
                                                               
                                                                // The order of this array fixes the column index of
                                                                // every value in the model, so inserting or moving
                                                                // an entry shifts every later column. Computed
                                                                // amounts are formatted with 2 decimals, and the
                                                                // subtotal with CASAS_DECIMAIS_VALOR decimals (for 3
                                                                // the pattern becomes "%.03f"). The comma that
                                                                // String.format produces under a decimal-comma
                                                                // locale is turned into a dot. Typed fields are
                                                                // stored with only the separator conversion, and the
                                                                // origin keeps just the first character of its
                                                                // selected text.
                                                                table.addRow(new Object[]{
                                                                    Interface_NFe.txt_produto_id.getText().trim(),
                                                                    Interface_NFe.txt_produto_barras.getText().trim(),
                                                                    Interface_NFe.txt_produto_descricao.getText().trim(),
                                                                    qnt.replace(",", "."),
                                                                    cst,
                                                                    cfop,
                                                                    Interface_NFe.txt_produto_unidade.getText().trim(),
                                                                    Interface_NFe.txt_produto_ncm.getText().trim(),
                                                                    Interface_NFe.txt_produto_cest.getText().trim(),
                                                                    valor_venda,
                                                                    String.format("%.0" + Class_Variaveis_PAF_ECF.CASAS_DECIMAIS_VALOR + "f", subtotal).replace(",", "."),
                                                                    String.valueOf(Interface_NFe.txt_produto_origem.getSelectedItem()).substring(0, 1),
                                                                    Interface_NFe.txt_produto_mva.getText().replace(".", "").replace(",", "."),
                                                                    Interface_NFe.txt_produto_valor_frete.getText().replace(".", "").replace(",", "."),
                                                                    Interface_NFe.txt_produto_valor_desconto.getText().replace(".", "").replace(",", "."),
                                                                    Interface_NFe.txt_produto_valor_seguro.getText().replace(".", "").replace(",", "."),
                                                                    Interface_NFe.txt_produto_valor_outras_desp.getText().replace(".", "").replace(",", "."),
                                                                    // Inicio Campos ICMS 
                                                                    mod_icms, // Modalidade 
                                                                    String.format("%.02f", bc_icms).replace(",", "."), // Base de calculo
                                                                    String.format("%.02f", reducao_icms).replace(",", ".").replace(",", "."), // Redução ICMS
                                                                    String.format("%.02f", aliquota_icms).replace(",", "."), // Aliquota
                                                                    String.format("%.02f", valor_icms).replace(",", "."), // Valor do icms
                                                                    Interface_NFe.txt_produto_val_cred_sn.getText().replace(".", "").replace(",", "."), // Aliquota Crédito SN
                                                                    String.format("%.02f", valor_credito_sn).replace(",", "."), // Valor do Crédito SN
                                                                    // Inicio Campos ICMS ST
                                                                    mod_icms_st, // Modalidade 
                                                                    String.format("%.02f", bc_icms_st).replace(",", "."), // Base de calculo
                                                                    String.format("%.02f", reducao_icms_st).replace(",", "."), // Redução base de calculo icms st
                                                                    String.format("%.02f", aliquota_icms_st).replace(",", "."), // Aliquota icms st
                                                                    String.format("%.02f", valor_icms_st).replace(",", "."), // Valor do icms st
                                                                    // Inicio Campos UF
                                                                    Interface_NFe.txt_produto_outra_uf_bc_icms.getText().replace(".", "").replace(",", "."), // BC do icms na UF de entrega
                                                                    Interface_NFe.txt_produto_outra_uf_perc_pobreza.getText().replace(".", "").replace(",", "."), // Percentual do Fundo de Combate à Pobreza(FCP) na UF de entrega
                                                                    Interface_NFe.txt_produto_outra_uf_val_pobreza.getText().replace(".", "").replace(",", "."), // Valor do Fundo de Combate à Pobreza(FCP) na UF de entrega
                                                                    Interface_NFe.txt_produto_outra_uf_perc_partilha.getText().replace(".", "").replace(",", "."), // Porcentual da Partilha para a UF de entrega
                                                                    Interface_NFe.txt_produto_outra_uf_aliq_interestadual.getText().replace(".", "").replace(",", "."), // Aliquota interestadual das UF envolvidas
                                                                    Interface_NFe.txt_produto_outra_uf_val_icms_destino.getText().replace(".", "").replace(",", "."), // Valor ICMS de partilha para UF DESTINO
                                                                    Interface_NFe.txt_produto_outra_uf_aliq_interna.getText().replace(".", "").replace(",", "."), // Aliquota interna da UF de destino
                                                                    Interface_NFe.txt_produto_outra_uf_val_icms_origem.getText().replace(".", "").replace(",", "."), // Valor ICMS de partilha para UF ORIGEM
                                                                    // Inicio Campos PIS
                                                                    mod_pis, // Modalidade de PIS
                                                                    Interface_NFe.txt_produto_aliq_pis.getText().replace(".", "").replace(",", "."),
                                                                    String.format("%.02f", valor_pis).replace(",", "."),
                                                                    // Inicio Campos COFINS
                                                                    mod_cofins, // Modalidade de COFINS
                                                                    Interface_NFe.txt_produto_aliq_cofins.getText().replace(".", "").replace(",", "."),
                                                                    String.format("%.02f", valor_cofins).replace(",", "."),
                                                                    // Inicio Campos IPI
                                                                    mod_ipi, // Modalidade de IPI
                                                                    Interface_NFe.txt_produto_aliq_ipi.getText().replace(".", "").replace(",", "."),
                                                                    String.format("%.02f", valor_ipi).replace(",", "."),
                                                                    Interface_NFe.txt_produto_classe_ipi.getText().trim(),
                                                                    Interface_NFe.txt_produto_codigo_enq_ipi.getText().trim(),
                                                                    Interface_NFe.txt_produto_inf_add.getText().trim(),
                                                                    // Código do Produto
                                                                    Interface_NFe.txt_produto_codigo.getText().trim(),
                                                                    // Adiciona os valores dos tributos Federais, Estaduais e Municipais
                                                                    String.format("%.02f", total_tributos).replace(",", "."),
                                                                    // Adiciona a redução do diferimento caso haja ...
                                                                    Interface_NFe.txt_produto_reducao_diferimento.getText().replace(".", "").replace(",", "."),
                                                                    // Adiciona o campo ICMSOperação caso haja ...
                                                                    String.format("%.02f", icms_oper).replace(",", "."),
                                                                    // Adiciona o campo de ICMSDiferido caso haja ...
                                                                    String.format("%.02f", icms_dif).replace(",", ".")
                                                                });
                                                                
                                                                // The flag is set before the fields are cleared and
                                                                // the totals are summed. If either of those calls
                                                                // throws one of the caught exceptions, the dialog
                                                                // appears but the method still returns true with the
                                                                // row in place.
                                                                info = true;
                                                                
                                                                // Limpa os campos referentes aos produtos
                                                                Class_NFe_Limpar_Campos_Produto.Limpar_Campos_Produto();
                                                                // Chama o método para somar os totais automaticamente
                                                                Class_NFe_Soma_Totais.Somar_Totais();
                                                            } else {
                                                                // Each else branch reports the first check that
                                                                // failed and leaves info false, the table unchanged
                                                                // and the typed fields as they were.
                                                                JOptionPane.showMessageDialog(null, "Informe o NCM do Produto!");
                                                            }
                                                        } else {
                                                            JOptionPane.showMessageDialog(null, "Informe a Unidade de medida do produto!");
                                                        }
                                                    } else {
                                                        // A price of zero or below is rejected here; a blank
                                                        // or non-numeric price instead throws and is
                                                        // reported by the catch.
                                                        JOptionPane.showMessageDialog(null, "O valor de venda do produto deve ser maior que zero (0,00)!");
                                                    }
                                                } else {
                                                    // Same rule for quantity: zero or negative values
                                                    // get this message, and unparseable text goes to the
                                                    // catch.
                                                    JOptionPane.showMessageDialog(null, "A quantidade do produto deve ser maior que zero (0,000)!");
                                                }
                                            } else {
                                                JOptionPane.showMessageDialog(null, "Informe uma Descrição para o produto!");
                                            }
                                        } else {
                                            // Index 0 of the CFOP list counts as no choice, so
                                            // only later items pass.
                                            JOptionPane.showMessageDialog(null, "Informe o CFOP do Produto!");
                                        }
                                    } else {
                                        // As with CFOP, index 0 of the CST list is treated as
                                        // nothing selected.
                                        JOptionPane.showMessageDialog(null, "Informe o CST do Produto!");
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(null, "Informe o Código do Produto!");
                                }
                            } else {
                                JOptionPane.showMessageDialog(null, "Informe o ID do Produto!");
                            }
                        }
                    }
                }
            } else {
                // Both the CNPJ and the razão social must be non-blank after trim, so a field
                // holding only spaces counts as empty.
                JOptionPane.showMessageDialog(null, "Antes de adicionar os produtos será necessário informar o destinatário da NF-e!");
            }
        } catch (NumberFormatException | HeadlessException e) {
            // Shows the exception's text for a failed parse in any numeric field, required or
            // optional. The return value is then false, unless the row had already been added.
            JOptionPane.showMessageDialog(null, e.toString());
        }
        
        return info;
    }
}
