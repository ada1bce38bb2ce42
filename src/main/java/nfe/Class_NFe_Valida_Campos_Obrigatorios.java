/*
 * Checks the required fields of the NF-e form before it is accepted, reading every value straight
 * from static components of Interface_NFe and returning true only when all checks pass. Validar
 * first requires at least one product row, then runs the emitter, note data, reference, recipient
 * and payment groups in that order. Each group uses nested ifs, so only the first missing or
 * malformed field produces a modal JOptionPane message and the remaining fields of that group are
 * skipped. No state is kept between calls, so the result always reflects the form as it is at the
 * moment of the call.
 */
package nfe;

import javax.swing.JOptionPane;

public class Class_NFe_Valida_Campos_Obrigatorios {

    /**
     * Entry point of the class: returns false either when the products table is empty or when any
     * group check fails, and true only when all five groups succeed.
     */
    protected static boolean Validar() {
        boolean info = false;
        if (Interface_NFe.Table.getRowCount() > 0) {
            // The && chain short-circuits, so at most one group shows a dialog and later groups
            // never run after a failure. For example, an invalid emitter CNPJ stops here, and the
            // payment parsing in Valida_Pagamentos is never reached.
            if (Valida_Emissor()
                    && Valida_Dados_NFe()
                    && Valida_Refenrencia()
                    && Valida_Destinatario()
                    && Valida_Pagamentos()) {
                info = true;
            }
        } else {
            // With no product rows, no group check runs at all and the method returns false after
            // this single message.
            JOptionPane.showMessageDialog(null, "Não existem produtos adicionados nesta nota!");
        }
        return info;
    }

    /**
     * Every digit-count check strips non-digits first, so masked input is accepted. For example,
     * "12.345.678/0001-90" reduces to 14 digits and passes the CNPJ check. The state registration
     * only needs at least one digit, and a null combo selection becomes the text "null" through
     * String.valueOf, which counts as filled.
     */
    private static boolean Valida_Emissor() {
        boolean info = false;
        //Verifica o CNPJ do Emissor.
        if (Interface_NFe.txt_emissor_cnpj.getText().replaceAll("[^0-9]", "").length() == 14) {
            //Verifica a Razão Social do Emissor.
            if (!Interface_NFe.txt_emissor_razao.getText().trim().isEmpty()) {
                //Varifica a Inscrição Estadual do Emissor.
                if (!Interface_NFe.txt_emissor_ie.getText().replaceAll("[^0-9]", "").trim().isEmpty()) {
                    //Verifica o Logradouro do Emissor.
                    if (!Interface_NFe.txt_emissor_logradouro.getText().trim().isEmpty()) {
                        //Verifica o Bairro do Emissor.
                        if (!Interface_NFe.txt_emissor_bairro.getText().trim().isEmpty()) {
                            //Verifica o Número do Lagradouro do Emissor.
                            if (!Interface_NFe.txt_emissor_numero.getText().trim().isEmpty()) {
                                //Verifica a UF do Emissor.
                                if (!String.valueOf(Interface_NFe.txt_emissor_uf.getSelectedItem()).trim().isEmpty()) {
                                    //Localiza o trecho " (código IBGE)" no nome da cidade.
                                    int index_emissor_cidade = String.valueOf(Interface_NFe.txt_emissor_cidade.getSelectedItem()).lastIndexOf(" (");
                                    // The city item is expected to end in " (digits)"; the index
                                    // of the last " (" and the total length delimit that suffix.
                                    // For "Cidade (1234567)" the suffix " (1234567)" reduces to
                                    // "1234567", which parses to a value above zero and passes.
                                    // Without " (" the index is -1 and substring throws, and a
                                    // suffix with no digits or more digits than an int holds makes
                                    // parseInt throw. These exceptions leave the method instead of
                                    // showing a dialog.
                                    int size_emissor_cidade = String.valueOf(Interface_NFe.txt_emissor_cidade.getSelectedItem()).length();
                                    //Verifica a Cidade do Emissor.
                                    if (Integer.parseInt(String.valueOf(Interface_NFe.txt_emissor_cidade.getSelectedItem()).substring(index_emissor_cidade, size_emissor_cidade).replaceAll("[^0-9]", "")) > 0) {
                                        //Verifica o CEP do Emissor.
                                        if (Interface_NFe.txt_emissor_cep.getText().replaceAll("[^0-9]", "").length() == 8) {
                                            //Verifica o IBGE do Emissor.
                                            if (Interface_NFe.txt_emissor_ibge.getText().replaceAll("[^0-9]", "").length() == 7) {
                                                // Reached only when the CEP has exactly 8 digits and
                                                // the IBGE field exactly 7, both counted after
                                                // stripping, so "12345-678" counts as 8.
                                                info = true;
                                            } else {
                                                JOptionPane.showMessageDialog(null, "IBGE do Emissor Inválido!");
                                            }
                                        } else {
                                            JOptionPane.showMessageDialog(null, "CEP do Emissor Inválido!");
                                        }
                                    } else {
                                        JOptionPane.showMessageDialog(null, "Informe a Cidade do Emissor!");
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(null, "Informe a UF do Emissor!");
                                }
                            } else {
                                JOptionPane.showMessageDialog(null, "Informe o Número do Endereço do Emissor!");
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, "Informe o Bairro do Emissor!");
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "Informe o Logradouro do Emissor!");
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Informe a Inscrição Estadual do Emissor!");
                }
            } else {
                JOptionPane.showMessageDialog(null, "Informe a Razão Social do Emissor!");
            }
        } else {
            JOptionPane.showMessageDialog(null, "CNPJ do Emissor não é Válido!");
        }
        return info;
    }

    /**
     * The access key must reduce to exactly 44 digits and the note number to at least one digit.
     * Both dates only need getDate to return non-null, with no check on their order or range, and
     * the operation nature must be a non-blank combo selection.
     */
    private static boolean Valida_Dados_NFe() {
        boolean info = false;
        //Verifica a Chave de Acesso da Nota.
        if (Interface_NFe.txt_nfe_chave_acesso.getText().replaceAll("[^0-9]", "").length() == 44) {
            //Verifica o Número da Nota.
            if (!Interface_NFe.txt_nfe_numero.getText().replaceAll("[^0-9]", "").trim().isEmpty()) {
                //Verifica a Data de Emissão da Nota.
                if (Interface_NFe.txt_nfe_data_emissao.getDate() != null) {
                    //Verifica a Data de Entrada / Saída da Nota.
                    if (Interface_NFe.txt_nfe_data_entrada_saida.getDate() != null) {
                        //Verifica a Natureza da Operação da Nota.
                        if (!String.valueOf(Interface_NFe.txt_nfe_natureza_operacao.getSelectedItem()).trim().isEmpty()) {
                            info = true;
                        } else {
                            JOptionPane.showMessageDialog(null, "Informe a Natureza da Operação!");
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "Informe a Data e Hora de Entrada / Saída!");
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Informe a Data e Hora de Emissão!");
                }
            } else {
                JOptionPane.showMessageDialog(null, "Informe o Número da Nota!");
            }
        } else {
            JOptionPane.showMessageDialog(null, "Chave de Acesso Inválida!");
        }
        return info;
    }

    /**
     * The first selected radio button, in the order NF-e, CT-e, fiscal receipt, rural producer
     * note and no reference, decides which fields are checked. If none is selected, no branch
     * matches and false is returned without any message, so Validar fails silently.
     */
    private static boolean Valida_Refenrencia() {
        boolean info = false;
        if (Interface_NFe.radio_nfe.isSelected()) {
            //Verifica a Chave de Acesso da NF-e Referenciada.
            if (Interface_NFe.txt_nfe_ref_chave_nfe.getText().replaceAll("[^0-9]", "").length() == 44) {
                info = true;
            } else {
                JOptionPane.showMessageDialog(null, "A Chave de Acesso da NF-e Referenciada é Inválida!");
            }
        } else if (Interface_NFe.radio_cte.isSelected()) {
            // A referenced CT-e uses the same rule as the NF-e key, 44 digits after removing
            // separators.
            if (Interface_NFe.txt_nfe_ref_chave_cte.getText().replaceAll("[^0-9]", "").length() == 44) {
                info = true;
            } else {
                JOptionPane.showMessageDialog(null, "A Chave de Acesso da CT-e Referenciada é Inválida!");
            }
        } else if (Interface_NFe.radio_cupom_fiscal.isSelected()) {
            //Verifica o Modelo do Cupom Fiscal Referenciado.
            if (!Interface_NFe.txt_nfe_ref_ecf_modelo.getText().trim().isEmpty()) {
                //Verifica o Número do Emissor do Cupom Fiscal Referenciado.
                if (!Interface_NFe.txt_nfe_ref_ecf_numero.getText().trim().isEmpty()) {
                    //Verifica o Número do Cupom Fiscal Referenciado.
                    if (!Interface_NFe.txt_nfe_ref_ecf_numero_cupom.getText().trim().isEmpty()) {
                        // The three fiscal receipt fields are only checked for being non-blank;
                        // their content and format are not examined.
                        info = true;
                    } else {
                        JOptionPane.showMessageDialog(null, "Informe o Número do Cupom Fiscal Referenciado!");
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Informe o Número do Emissor de Cupom Fiscal Referenciado!");
                }
            } else {
                JOptionPane.showMessageDialog(null, "Informe o Modelo do Cupom Fiscal Referenciado!");
            }
        } else if (Interface_NFe.radio_nota_produtor.isSelected()) {
            //Verifica a UF da Nota de Produtor Rural.
            if (!String.valueOf(Interface_NFe.txt_nfe_ref_rural_uf.getSelectedItem()).trim().isEmpty()) {
                //Verifica o Código da UF da Nota de Produtor Rural.
                if (!Interface_NFe.txt_nfe_ref_rural_cod_uf.getText().trim().isEmpty()) {
                    //Verifica o Ano.Mes da Nota de Produtor Rural.
                    if (Interface_NFe.txt_nfe_ref_rural_ano.getText().replaceAll("[^0-9]", "").length() == 4) {
                        //Verifica o CPF / CNPJ da Nota de Produtor Rural.
                        if (Interface_NFe.txt_nfe_ref_rural_cpf.getText().replaceAll("[^0-9]", "").length() == 11
                                || Interface_NFe.txt_nfe_ref_rural_cpf.getText().replaceAll("[^0-9]", "").length() == 14) {
                            //Verifica a Modalidade do Produtos da Nota de Produtor Rural.
                            if (!String.valueOf(Interface_NFe.txt_nfe_ref_rural_modalidade.getSelectedItem()).trim().isEmpty()) {
                                //Verifica a Série da Nota de Produtor Rural.
                                if (!Interface_NFe.txt_nfe_ref_rural_serie.getText().trim().isEmpty()) {
                                    //Verifica o Número da Nota de Produtor Rural.
                                    if (!Interface_NFe.txt_nfe_ref_rural_num_doc.getText().trim().isEmpty()) {
                                        // Reached only when the year-month field reduces to
                                        // exactly 4 digits (a "12/34" shaped entry counts as 4)
                                        // and the CPF/CNPJ reduces to either 11 or 14 digits. Any
                                        // other count, such as 12, fails, and the UF code, series
                                        // and number only need to be non-blank.
                                        info = true;
                                    } else {
                                        JOptionPane.showMessageDialog(null, "Informe a Número da Nota de Produtor Rural Referenciada!");
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(null, "Informe a Série da Nota de Produtor Rural Referenciada!");
                                }
                            } else {
                                JOptionPane.showMessageDialog(null, "Informe a Modalidade da Nota de Produtor Rural Referenciada!");
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, "Informe o CPF / CNPJ do Produtos da Nota de Produtor Rural Referenciada!");
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "Informe os dois últimos dígitos do Ano e o Mês da Nota de Produtor Rural Referenciada!");
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Informe o Código da UF da Nota de Produtor Rural Referenciada!");
                }
            } else {
                JOptionPane.showMessageDialog(null, "Informe a UF da Nota de Produtor Rural Referenciada!");
            }
        } else if (Interface_NFe.radio_sem_referencia.isSelected()) {
            // Choosing no reference passes immediately, with no field checked.
            info = true;
        }
        return info;
    }

    /**
     * Unlike the emitter, the recipient's CPF/CNPJ is only checked for being non-blank, so no
     * digit count is enforced. After the address checks, the country code and country name are
     * also required.
     */
    private static boolean Valida_Destinatario() {
        boolean info = false;
        //Verifica o CPF ou CNPJ do Destinatário.
        if (!Interface_NFe.txt_destinatario_cnpj.getText().trim().isEmpty()) {
            //Verifica o Nome do Destinatário.
            if (!Interface_NFe.txt_destinatario_razao.getText().trim().isEmpty()) {
                //Verifica o Logradouro do Destinatário.
                if (!Interface_NFe.txt_destinatario_logradouro.getText().trim().isEmpty()) {
                    //Verifica o Logradouro do Destinatário.
                    if (!Interface_NFe.txt_destinatario_logradouro.getText().trim().isEmpty()) {
                        //Verifica o Bairro do Destinatário.
                        if (!Interface_NFe.txt_destinatario_bairro.getText().trim().isEmpty()) {
                            //Verifica o Número do Lagradouro do Destinatário.
                            if (!Interface_NFe.txt_destinatario_numero.getText().trim().isEmpty()) {
                                //Verifica a UF da Destinatário.
                                if (!String.valueOf(Interface_NFe.txt_destinatario_uf.getSelectedItem()).trim().isEmpty()) {
                                    //Localiza o trecho " (código IBGE)" no nome da cidade.
                                    int index_destinatario_cidade = String.valueOf(Interface_NFe.txt_destinatario_cidade.getSelectedItem()).lastIndexOf(" (");
                                    // Same suffix parsing as the emitter city: an item without "
                                    // (" or without digits in the suffix throws instead of showing
                                    // a message.
                                    int size_destinatario_cidade = String.valueOf(Interface_NFe.txt_destinatario_cidade.getSelectedItem()).length();
                                    //Verifica a Cidade da Destinatário.
                                    if (Integer.parseInt(String.valueOf(Interface_NFe.txt_destinatario_cidade.getSelectedItem()).substring(index_destinatario_cidade, size_destinatario_cidade).replaceAll("[^0-9]", "")) > 0) {
                                        //Verifica o CEP da Destinatário.
                                        if (Interface_NFe.txt_destinatario_cep.getText().replaceAll("[^0-9]", "").length() == 8) {
                                            //Verifica o IBGE do Destinatário.
                                            if (Interface_NFe.txt_destinatario_ibge.getText().replaceAll("[^0-9]", "").length() == 7) {
                                                //Verifica o Código do País do Destinatário.
                                                if (!Interface_NFe.txt_destinatario_cod_pais.getText().trim().isEmpty()) {
                                                    //Verifica o Nome do País do Destinatário.
                                                    if (!Interface_NFe.txt_destinatario_pais.getText().trim().isEmpty()) {
                                                        // Reached only when the CEP has 8 digits, the IBGE
                                                        // code 7, and both country fields are non-blank.
                                                        info = true;
                                                    } else {
                                                        JOptionPane.showMessageDialog(null, "Informe o País do Destinatário!");
                                                    }
                                                } else {
                                                    JOptionPane.showMessageDialog(null, "Informe o Código do País do Destinatário!");
                                                }
                                            } else {
                                                JOptionPane.showMessageDialog(null, "Código IBGE do Destinatário Inválido!");
                                            }
                                        } else {
                                            JOptionPane.showMessageDialog(null, "CEP do Destinatário Inválido!");
                                        }
                                    } else {
                                        JOptionPane.showMessageDialog(null, "Informe a Cidade do Destinatário!");
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(null, "Informe a UF do Destinatário!");
                                }
                            } else {
                                JOptionPane.showMessageDialog(null, "Informe o Número do Endereço do Destinatário!");
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, "Informe o Bairro do Destinatário!");
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "Informe o Logradouro do Destinatário!");
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Informe o Logradouro do Destinatário!");
                }
            } else {
                JOptionPane.showMessageDialog(null, "Informe o Nome do Destinatário!");
            }
        } else {
            JOptionPane.showMessageDialog(null, "Informe o CPF / CNPJ do Destinatário!");
        }
        return info;
    }

    /**
     * Requires at least one payment row and a sum of payments at least equal to the products
     * total. Overpaying is accepted, so payments of 1000.00 and 234.56 against a total of 1234.56
     * pass, and so would 1300.00.
     */
    private static boolean Valida_Pagamentos() {
        boolean info = false;
        if (Interface_NFe.Table_Pagamentos.getRowCount() > 0) {
            // The sum is built in floating point, so small rounding can appear; for example, 0.1 +
            // 0.2 gives 0.30000000000000004, which affects the >= comparison only at the last
            // digits.
            Double total = 0d;
            for (int i = 0; i < Interface_NFe.Table_Pagamentos.getRowCount(); i++) {
                // Column 1 is parsed with Double.parseDouble from its string form, so cells must
                // already use a dot decimal such as "150.5". A comma-formatted or null cell
                // ("null" via String.valueOf) throws NumberFormatException.
                total = total + Double.parseDouble(String.valueOf(Interface_NFe.Table_Pagamentos.getValueAt(i, 1)));
            }
            // The products total is in Brazilian format: removing the dots and then turning the
            // comma into a dot turns "1.234,56" into "1234.56". Reversing these two replacements
            // would erase the decimal point.
            if (total >= Double.parseDouble(Interface_NFe.txt_nfe_total_produtos.getText().replace(".", "").replace(",", "."))) {
                info = true;
            } else {
                JOptionPane.showMessageDialog(null, "O total de pagamentos deve ser igual ou maior ao valor total dos produtos!");
            }
        } else {
            // An empty payment table fails here, before any sum is computed.
            JOptionPane.showMessageDialog(null, "Informe o(s) tipo(s) de pagamento(s)!");
        }
        return info;
    }

}
