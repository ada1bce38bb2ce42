/*
 * Sums chosen numeric columns of the item table over all rows. It writes each sum into the
 * read-only total fields in Brazilian number format, then derives the invoice total from those
 * same sums.
 */
package nfe;

import java.util.Locale;

import static nfe.Interface_NFe.*;

/**
 * Soma as colunas da tabela de itens nos totais da NF-e (formato brasileiro, "1.234,56").
 * Total da nota = produtos - desconto + ICMS ST + frete + seguro + outras despesas + IPI.
 */
public class Class_NFe_Soma_Totais {

    protected static void Somar_Totais() {
        // Sized to the table's 54 columns so each sum sits at its own column index, e.g. soma[45]
        // holds the IPI value column and soma[10] the subtotal.
        double[] soma = new double[54];
        for (int i = 0; i < Table.getRowCount(); i++) {
            for (int c : new int[]{10, 13, 14, 15, 16, 18, 21, 25, 28, 39, 42, 45, 50}) {
                // Each cell is parsed with Double.parseDouble, so the table must hold dot-decimal
                // text such as "12.50", not comma-formatted values.
                soma[c] += Double.parseDouble(String.valueOf(Table.getValueAt(i, c)));
            }
        }
        txt_nfe_total_produtos.setText(Valor(soma[10]));
        txt_nfe_total_frete.setText(Valor(soma[13]));
        txt_nfe_total_desconto.setText(Valor(soma[14]));
        txt_nfe_total_seguro.setText(Valor(soma[15]));
        txt_nfe_total_outras.setText(Valor(soma[16]));
        txt_nfe_total_bc_icms.setText(Valor(soma[18]));
        txt_nfe_total_icms.setText(Valor(soma[21]));
        txt_nfe_total_bc_icms_st.setText(Valor(soma[25]));
        txt_nfe_total_icms_st.setText(Valor(soma[28]));
        txt_nfe_total_pis.setText(Valor(soma[39]));
        txt_nfe_total_cofins.setText(Valor(soma[42]));
        txt_nfe_total_ipi.setText(Valor(soma[45]));
        txt_nfe_total_tributos.setText(Valor(soma[50]));
        // Example: products 100, discount 10, ST 5, freight 3, insurance 2, other 1 and IPI 4 give
        // 105,00.
        txt_nfe_total_nota.setText(Valor(soma[10] - soma[14] + soma[28] + soma[13] + soma[15] + soma[16] + soma[45]));
    }

    private static String Valor(double valor) {
        return String.format(new Locale("pt", "BR"), "%,.2f", valor);
    }
}
